/*
 * Carries the outcome of a validation: a validity flag and, separately, a ResultadoInvalido cause;
 * the two are set independently and nothing here ties one to the other.
 */
package es.cylenia.Map2.integracion.informacion;

import es.cylenia.cliente.CompiladoWS.ResultadoInvalido;

import java.io.Serializable;

public class ResultadoValidacion  implements Serializable  {
	    protected boolean valido;

	    protected ResultadoInvalido causaInvalidez;

		/**
		 * Leaves valido false and causaInvalidez null until set.
		 */
		public ResultadoValidacion() {

		}

		public ResultadoValidacion( boolean valido, ResultadoInvalido causaInvalidez) {
			super();
			this.valido = valido;
			this.causaInvalidez = causaInvalidez;
		}

		public boolean isValido() {
			return valido;
		}

		public void setValido(boolean valido) {
			this.valido = valido;
		}

		public ResultadoInvalido getCausaInvalidez() {
			return causaInvalidez;
		}

		public void setCausaInvalidez(ResultadoInvalido causaInvalidez) {
			this.causaInvalidez = causaInvalidez;
		}


}
