/*
 * Client for a document service reached through the SOAP port that SGIFEServiceLocator returns for
 * the stored url, with credentials copied from the stored Identidad into a new Firmante on each
 * call. The read methods share one sequence: check the identity, reject a null or empty identifier
 * with code 695, call the port with a TresultadoHolder, accept only result code "000", and reject
 * a null document with 899. Each then returns the document as received, turns it into bytes
 * through Comprimir, or goes on to pull viewable content out of it according to its tipoxades
 * value (0, 1 or any other). In those methods every failure leaves as GenericException: an
 * SIAException is wrapped as it is, a RemoteException becomes 899 and any other unchecked error
 * becomes 999. A constructor sets identidad, and establecerURLServicioConsultar supplies the url
 * that each port lookup reads.
 */
package es.cylenia.cliente.impl;

import es.cylenia.cliente.CompiladoWS.DatosExtra;
import es.cylenia.cliente.CompiladoWS.DocumentoDatosApp;
import es.cylenia.cliente.CompiladoWS.DocumentoNew;
import es.cylenia.cliente.CompiladoWS.DocumentoNew2;
import es.cylenia.cliente.CompiladoWS.DocumentoNewEstFirmas;
import es.cylenia.cliente.CompiladoWS.Firmante;
import es.cylenia.cliente.CompiladoWS.SGIFEServiceLocator;
import es.cylenia.cliente.CompiladoWS.Identificadores;
import es.cylenia.cliente.CompiladoWS.InfoDocConversion;
import es.cylenia.cliente.CompiladoWS.MatrizRespuesta;
import es.cylenia.cliente.CompiladoWS.MatrizSistemas;
import es.cylenia.cliente.CompiladoWS.RespuestaConsultarAccesoVisorPDF;
import es.cylenia.cliente.CompiladoWS.holders.TresultadoHolder;
import es.cylenia.cliente.Identidad;
import es.cylenia.cliente.SGIFE.Visualizar;
import es.cylenia.comunes.Comprimir;
import es.cylenia.comunes.DocumentoEstFirmas;
import es.cylenia.comunes.InfoDocumento;
import es.cylenia.comunes.MatrizSOAP;
import es.cylenia.comunes.VisualizacionInfo;
import es.cylenia.core.comunes.GenericException;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.util.Calendar;

/**
 * Holds only two pieces of state, the identity and the endpoint, and both are read afresh on every
 * call, so changing either between calls takes effect on the next request.
 */
public class ConsultarComun {

	/**
	 * Starts as a default Identidad from this initializer; the four- and five-argument
	 * constructors replace it. Each method copies user, password, system, application and seed
	 * from it into a new Firmante. Marked transient, so it is left out if the object is
	 * serialized.
	 */
	private transient Identidad identidad = new Identidad();
	/**
	 * Endpoint passed to getSGIFEPort by each method that obtains a port; it stays null until
	 * establecerURLServicioConsultar is called.
	 */
	private transient String url;

	/**
	 * Leaves identidad as the field-initialized default and url null; a usable identity must come
	 * from another constructor.
	 */
	public ConsultarComun() {

	}

	public ConsultarComun(final String _usuario, final String _contra, final String _sistema,
			final String _aplicacion) {
		// Calling this() first runs the field initializers, so the default Identidad is built and
		// then replaced on the next line.
		this();
		// No seed is passed, so the seed later copied into each Firmante is whatever this
		// Identidad constructor leaves in place.
		identidad = new Identidad(_usuario, _contra, _sistema, _aplicacion);
	}

	public ConsultarComun(final String _usuario, final String _contra, final String _sistema,
			final String _aplicacion, final String _semilla) {
		// Same as the four-argument constructor; this one also hands the seed to Identidad, so
		// obtenerSemilla returns it on later calls.
		this();
		identidad = new Identidad(_usuario, _contra, _sistema, _aplicacion, _semilla);
	}

	public void establecerURLServicioConsultar(final String url) {
		// Takes effect for the next port lookup, since no port is cached; each method creates a
		// new locator and port from this value.
		this.url = url;
	}

	/**
	 * Ignores its argument and stores nothing; buscar does not read any url either.
	 */
	public void establecerURLServicioBuscar(final String url) {

	}

	/**
	 * Same request as reducirUno except that the fourth argument sent to the port's reducirUno is
	 * true instead of false. The bytes come back only when the result code is "000" and a document
	 * is present.
	 */
	public byte[] reducirUnoXadesBes(final String iDentificador, final boolean repositorio) throws GenericException {
		// Logs entry to the method; every read method starts with this call.
		SIALogger.iniMetodo();
		byte[] documento = null;

		try {
			// Comprobar que existe identidad
			Identidad.compruebaExisteIdentidad(identidad);

			// A null or empty identifier never reaches the service: it raises SIAException "695",
			// which the first catch logs and wraps. Example: "" becomes GenericException carrying
			// code 695.
			if ((iDentificador == null) || (iDentificador.length() == 0)) {
				throw new SIAException("695");
			} else {
				String codigoError;
				String mensajeError;
				final DocumentoNew doc;
				// Out-parameter the port fills with the result code and message; it is read right
				// after the call returns.
				final TresultadoHolder resultado = new TresultadoHolder();

				// A new Firmante is built per call from the current identidad, so credential
				// changes are picked up without reusing an old request object.
				final Firmante firmante = new Firmante();
				firmante.setUsuario(identidad.obtenerUsuario());
				firmante.setContrasenya(identidad.obtenerContra());
				firmante.setSistema(identidad.obtenerSistema());
				firmante.setAplicacion(identidad.obtenerAplicacion());
				firmante.setSemilla(identidad.obtenerSemilla());
				// A new locator and port are created for each call from url; the trailing true is
				// the only difference from reducirUno.
				doc = new SGIFEServiceLocator().getSGIFEPort(url).reducirUno(firmante, iDentificador, repositorio, true, resultado);

				codigoError = resultado.value.getResultado();
				mensajeError = resultado.value.getMensaje();

				// Only "000" counts as success. Calling equals on the literal means a null code is
				// treated as a failure instead of throwing. A failing code and message are passed
				// through unchanged, e.g. code 123 with its message reaches the caller as
				// SIAException 123.
				if (!"000".equals(codigoError)) {
					SIALogger.println(SIALogger.LEV_DEB,
							"Hubo algún problema al realizar la consulta. Código: " + codigoError + " - Descripción: " + mensajeError);
					throw new GenericException(new SIAException(codigoError, mensajeError));
				} else {
					SIALogger.println(SIALogger.LEV_DEB, "Se realizó la consulta correctamente");

					// A "000" result with no document is still a failure, reported as 899 with the
					// message "Se ha recibido un documento vacío.".
					if (doc == null) {
						SIALogger.println(SIALogger.LEV_DEB, "throw new GenericException(new SIAException(SIAError.CODIGO_899");
						throw new GenericException(new SIAException("899", "Se ha recibido un documento vacío."));
					} else {
						// Descomprime el documento recibido
						SIALogger.println(SIALogger.LEV_DEB, "Comprime");
						// Comprimir turns the received document object into the byte array
						// returned to the caller.
						documento = Comprimir.clienteDescomprimirDocumentoRecibido(doc);
						SIALogger.println(SIALogger.LEV_DEB, "Termina Comprimir");
					}
				}
			}
		} catch (final SIAException e) {
			// Catches the 695 raised above and any SIAException from the identity check, logging
			// code and description at error level before wrapping.
			SIALogger.println(SIALogger.LEV_ERR,
					"Problema en la consulta. Código: " + e.getErrorCode() + " - Descripción: " + e.getDescription());
			throw new GenericException(e);
		} catch (final RuntimeException e) {
			// Any unchecked failure, such as a NullPointerException from a missing holder value,
			// is wrapped as code 999 with the original cause kept.
			SIALogger.println(SIALogger.LEV_ERR, "Problema no identificado.");
			throw new GenericException(new SIAException(e, "999"));
		} catch (final java.rmi.RemoteException e) {
			// A transport failure from the port call gets code 899, the same code used for an
			// empty document, and is not logged here.
			throw new GenericException(new SIAException(e, "899"));
		}

		return documento;
	}

	/**
	 * Same sequence as reducirUnoXadesBes, sending false as the fourth argument to the port's
	 * reducirUno.
	 */
	public byte[] reducirUno(final String iDentificador, final boolean repositorio) throws GenericException {
		SIALogger.iniMetodo();
		byte[] documento = null;

		try {
			// Comprobar que existe identidad
			Identidad.compruebaExisteIdentidad(identidad);

			if ((iDentificador == null) || (iDentificador.length() == 0)) {
				throw new SIAException("695");
			} else {
				String codigoError;
				String mensajeError;
				final DocumentoNew doc;
				final TresultadoHolder resultado = new TresultadoHolder();

				final Firmante firmante = new Firmante();
				firmante.setUsuario(identidad.obtenerUsuario());
				firmante.setContrasenya(identidad.obtenerContra());
				firmante.setSistema(identidad.obtenerSistema());
				firmante.setAplicacion(identidad.obtenerAplicacion());
				firmante.setSemilla(identidad.obtenerSemilla());
				// The false here is what distinguishes this call from reducirUnoXadesBes.
				doc = new SGIFEServiceLocator().getSGIFEPort(url).reducirUno(firmante, iDentificador, repositorio, false, resultado);

				codigoError = resultado.value.getResultado();
				mensajeError = resultado.value.getMensaje();

				if (!"000".equals(codigoError)) {
					SIALogger.println(SIALogger.LEV_DEB,
							"Hubo algún problema al realizar la consulta. Código: " + codigoError + " - Descripción: " + mensajeError);
					throw new GenericException(new SIAException(codigoError, mensajeError));
				} else {
					SIALogger.println(SIALogger.LEV_DEB, "Se realizó la consulta correctamente");

					if (doc == null) {
						SIALogger.println(SIALogger.LEV_DEB, "throw new GenericException(new SIAException(SIAError.CODIGO_899");
						throw new GenericException(new SIAException("899", "Se ha recibido un documento vacío."));
					} else {
						// Descomprime el documento recibido
						SIALogger.println(SIALogger.LEV_DEB, "Comprime");
						documento = Comprimir.clienteDescomprimirDocumentoRecibido(doc);
						SIALogger.println(SIALogger.LEV_DEB, "Termina Comprimir");
					}
				}
			}
		} catch (final SIAException e) {
			SIALogger.println(SIALogger.LEV_ERR,
					"Problema en la consulta. Código: " + e.getErrorCode() + " - Descripción: " + e.getDescription());
			throw new GenericException(e);
		} catch (final RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, "Problema no identificado.");
			throw new GenericException(new SIAException(e, "999"));
		} catch (final java.rmi.RemoteException e) {
			throw new GenericException(new SIAException(e, "899"));
		}

		return documento;
	}

	/**
	 * Fetches a document through the port's leerUnoNew and returns it as bytes converted by
	 * Comprimir; the checks and error codes match reducirUno.
	 */
	public byte[] leerUnoNew(final String iDentificador) throws GenericException {
		SIALogger.iniMetodo();
		byte[] documento = null;

		try {
			// Comprobar que existe identidad
			Identidad.compruebaExisteIdentidad(identidad);

			if ((iDentificador == null) || (iDentificador.length() == 0)) {
				throw new SIAException("695");
			} else {
				String codigoError;
				String mensajeError;
				final DocumentoNew doc;
				final TresultadoHolder resultado = new TresultadoHolder();

				final Firmante firmante = new Firmante();
				firmante.setUsuario(identidad.obtenerUsuario());
				firmante.setContrasenya(identidad.obtenerContra());
				firmante.setSistema(identidad.obtenerSistema());
				firmante.setAplicacion(identidad.obtenerAplicacion());
				firmante.setSemilla(identidad.obtenerSemilla());
				// The constant 7 is sent as tipoSoap; the other read methods that take this
				// argument send the same value.
				final int tipoSoap = 7;
				doc = new SGIFEServiceLocator().getSGIFEPort(url).leerUnoNew(firmante, iDentificador, tipoSoap, resultado);

				codigoError = resultado.value.getResultado();
				mensajeError = resultado.value.getMensaje();

				if (!"000".equals(codigoError)) {
					SIALogger.println(SIALogger.LEV_DEB,
							"Hubo algún problema al realizar la consulta. Código: " + codigoError + " - Descripción: " + mensajeError);
					throw new GenericException(new SIAException(codigoError, mensajeError));
				} else {
					SIALogger.println(SIALogger.LEV_DEB, "Se realizó la consulta correctamente");

					if (doc == null) {
						SIALogger.println(SIALogger.LEV_DEB,
								"throw new GenericException(new SIAException(SIAError.CODIGO_899");
						throw new GenericException(new SIAException("899", "Se ha recibido un documento vacío."));
					} else {
						// Descomprime el documento recibido
						SIALogger.println(SIALogger.LEV_DEB, "Comprime");
						// Only reached when the code is "000" and doc is not null; both other
						// paths throw.
						documento = Comprimir.clienteDescomprimirDocumentoRecibido(doc);
						SIALogger.println(SIALogger.LEV_DEB, "Termina Comprimir");
					}
				}
			}
		} catch (final SIAException e) {
			// Besides the log entry, this handler and the next one also print the stack trace to
			// standard error.
			e.printStackTrace();
			SIALogger.println(SIALogger.LEV_ERR,
					"Problema en la consulta. Código: " + e.getErrorCode() + " - Descripción: " + e.getDescription());
			throw new GenericException(e);
		} catch (final RuntimeException e) {
			e.printStackTrace();
			SIALogger.println(SIALogger.LEV_ERR, "Problema no identificado.");
			throw new GenericException(new SIAException(e, "999"));
		} catch (final java.rmi.RemoteException e) {
			throw new GenericException(new SIAException(e, "899"));
		}
		return documento;
	}

	/**
	 * Builds a DocumentoEstFirmas from a DocumentoNewEstFirmas: it copies the scalar fields,
	 * decodes the base64 signature structure, and fills content and mime types according to
	 * tipoxades. No Identidad check is made; only the uuid is validated.
	 */
	public DocumentoEstFirmas leerContenidoEstructuraFirmasUUID(final String uuid) throws GenericException {
		SIALogger.iniMetodo();
		// Starts empty and is replaced only in the tipoxades 0 and 1 branches; in the other branch
		// it stays this empty object.
		VisualizacionInfo info = new VisualizacionInfo();

		DocumentoNewEstFirmas doc = null;
		final DocumentoEstFirmas docRetorno = new DocumentoEstFirmas();

		try {

			// A null or empty uuid gives code 695 through the SIAException handler.
			if ((uuid == null) || (uuid.length() == 0)) {
				throw new SIAException("695");
			} else {
				String codigoError;
				String mensajeError;

				final TresultadoHolder resultado = new TresultadoHolder();

				codigoError = resultado.value.getResultado();
				mensajeError = resultado.value.getMensaje();

				if (!"000".equals(codigoError)) {
					SIALogger.println(SIALogger.LEV_DEB,
							"Hubo algún problema al realizar la consulta. Código: " + codigoError + " - Descripción: " + mensajeError);
					throw new GenericException(new SIAException(codigoError, mensajeError));
				} else {
					SIALogger.println(SIALogger.LEV_DEB, "Se realizó la consulta correctamente");

					if (doc == null) {
						SIALogger.println(SIALogger.LEV_DEB,
								"throw new GenericException(new SIAException(SIAError.CODIGO_899");
						throw new GenericException(new SIAException("899", "Se ha recibido un documento vacío."));
					} else {

						// Kept as an Integer so the branches below can compare it; a null value
						// unboxes with NullPointerException, which the RuntimeException handler
						// turns into code 999.
						final Integer tipoXades = doc.getTipoxades();

						docRetorno.setTipoxades(doc.getTipoxades());
						docRetorno.setFirma(doc.getFirma());
						docRetorno.setCorrecta(doc.getCorrecta());
						docRetorno.setDescripcion(doc.getDescripcion());
						// The name copied here is overwritten by the extracted title in the 0 and
						// 1 branches.
						docRetorno.setNombre(doc.getNombre());

						final Visualizar vis = new Visualizar();
						final byte[] datos = Comprimir.clienteDescomprimirDocumentoRecibido(doc);
						// A GestorDocException from decoding is rethrown as SIAException so that
						// it reaches the SIAException handler and is logged with a code and
						// description.
						try {
							docRetorno.setEstFirmas(SIAUtils.decodificarBase64(doc.getEstFirmasbase64()));
						} catch (final GestorDocException e) {
							throw new SIAException(e.getMessage());
						}
						// Type 0 is read as an XML signature and type 1 as a P7m container; any
						// other value keeps the raw bytes as the content.
						if (tipoXades == 0) {
							// Every exception from the XML extraction is folded into SIAException
							// using only its message.
							try {
								info = vis.obtenerContenidoXmlSignature(datos);
							} catch (final Exception e) {
								throw new SIAException(e.getMessage());
							}
							docRetorno.setNombre(info.getTitulo());
							docRetorno.setDatos(info.getContenido());
							// Con estos el visor lo visualizara como convenga
							docRetorno.setTipomime(info.getMime());
							docRetorno.setTipomimeContinente(info.getMimeContinente());
						} else if (tipoXades == 1) {

							// Unlike the XML branch, this call is not wrapped, so an unchecked
							// failure here reaches the RuntimeException handler as 999.
							info = vis.obtenerP7Contenido(datos); // P7m
							docRetorno.setNombre(info.getTitulo());
							docRetorno.setDatos(info.getContenido());
							// Con estos el visor lo visualizara como convenga
							docRetorno.setTipomime(info.getMime());
							docRetorno.setTipomimeContinente(info.getMimeContinente());

						} else {
							// Other types keep the converted bytes as the content, and the content
							// mime becomes the container mime of doc.
							docRetorno.setDatos(datos);
							docRetorno.setTipomimeContinente(info.getMimeContinente());
							docRetorno.setTipomime(doc.getTipomimeContinente());
						}

						// Runs after every branch and overwrites the container mime set inside it,
						// so the returned value is always the one from doc.
						docRetorno.setTipomimeContinente(doc.getTipomimeContinente());

					}
				}
			}
		} catch (final SIAException e) {
			SIALogger.println(SIALogger.LEV_ERR,
					"Problema en la consulta. Código: " + e.getErrorCode() + " - Descripción: " + e.getDescription());
			throw new GenericException(e);
		} catch (final RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, "Problema no identificado.");
			throw new GenericException(new SIAException(e, "999"));
		}

		return docRetorno;
	}

	/**
	 * Reads through the port's leerUnoNewContenido, converts the DocumentoNew2 to bytes, then
	 * extracts viewable content with VisualizarComun according to tipoxades. Example: tipoxades 1
	 * returns what obtenerP7Contenido gives for the bytes, with mimeContinente then set from doc.
	 */
	public VisualizacionInfo leerUnoNewContenido(final String iDentificador) throws GenericException {
		SIALogger.iniMetodo();
		// Filled only on the success path; the failure paths throw before it is used below.
		byte[] documento = null;
		VisualizacionInfo info = new VisualizacionInfo();

		try {
			// Comprobar que existe identidad
			Identidad.compruebaExisteIdentidad(identidad);

			if ((iDentificador == null) || (iDentificador.length() == 0)) {
				throw new SIAException("695");
			} else {
				String codigoError;
				String mensajeError;
				// DocumentoNew2 is the return type of leerUnoNewContenido, unlike the DocumentoNew
				// that leerUnoNew returns.
				final DocumentoNew2 doc;
				final TresultadoHolder resultado = new TresultadoHolder();

				final Firmante firmante = new Firmante();
				firmante.setUsuario(identidad.obtenerUsuario());
				firmante.setContrasenya(identidad.obtenerContra());
				firmante.setSistema(identidad.obtenerSistema());
				firmante.setAplicacion(identidad.obtenerAplicacion());
				firmante.setSemilla(identidad.obtenerSemilla());
				final int tipoSoap = 7;
				doc = new SGIFEServiceLocator().getSGIFEPort(url).leerUnoNewContenido(firmante, iDentificador, tipoSoap, resultado);

				codigoError = resultado.value.getResultado();
				mensajeError = resultado.value.getMensaje();

				if (!"000".equals(codigoError)) {
					SIALogger.println(SIALogger.LEV_DEB,
							"Hubo algún problema al realizar la consulta. Código: " + codigoError + " - Descripción: " + mensajeError);
					throw new GenericException(new SIAException(codigoError, mensajeError));
				} else {
					SIALogger.println(SIALogger.LEV_DEB, "Se realizó la consulta correctamente");

					if (doc == null) {
						SIALogger.println(SIALogger.LEV_DEB,
								"throw new GenericException(new SIAException(SIAError.CODIGO_899");
						throw new GenericException(new SIAException("899", "Se ha recibido un documento vacío."));
					} else {
						// Descomprime el documento recibido
						SIALogger.println(SIALogger.LEV_DEB, "Comprime");
						documento = Comprimir.clienteDescomprimirDocumentoRecibido(doc);
						SIALogger.println(SIALogger.LEV_DEB, "Termina Comprimir");
					}
				}

				// Reached only when doc is not null and documento holds the converted bytes,
				// because every other path above throws. The viewer is built from four identity
				// values and gets no seed.
				final VisualizarComun vis = new VisualizarComun(identidad.obtenerUsuario(), identidad.obtenerContra(),
						identidad.obtenerSistema(), identidad.obtenerAplicacion());

				// A null tipoxades unboxes with NullPointerException and is reported as 999.
				final Integer tipoXades = doc.getTipoxades();

				if (tipoXades == 0) {
					info = vis.obtenerContenidoXmlSignature(documento);
				} else if (tipoXades == 1) {
					info = vis.obtenerP7Contenido(documento); // P7m
				} else {
					// For types other than 0 and 1 the raw bytes are returned as content, with the
					// content mime taken from the container mime.
					info.setContenido(documento);
					info.setMime(doc.getTipomimeContinente());
				}

				// Set in every branch, so it always reflects the container mime reported by the
				// service.
				info.setMimeContinente(doc.getTipomimeContinente());
			}
		} catch (final SIAException e) {
			SIALogger.println(SIALogger.LEV_ERR,
					"Problema en la consulta. Código: " + e.getErrorCode() + " - Descripción: " + e.getDescription());
			throw new GenericException(e);
		} catch (final RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, "Problema no identificado.");
			throw new GenericException(new SIAException(e, "999"));
		} catch (final java.rmi.RemoteException e) {
			throw new GenericException(new SIAException(e, "899"));
		}

		return info;
	}

	/**
	 * Uses the same port call as leerUnoNew but returns the DocumentoNew as received, with no byte
	 * conversion; a null document still fails with 899.
	 */
	public DocumentoNew leerUnoNewDoc(final String iDentificador) throws GenericException {
		SIALogger.iniMetodo();
		DocumentoNew doc = null;

		try {
			// Comprobar que existe identidad
			Identidad.compruebaExisteIdentidad(identidad);

			if ((iDentificador == null) || (iDentificador.length() == 0)) {
				throw new SIAException("695");
			} else {
				String codigoError;
				String mensajeError;
				final TresultadoHolder resultado = new TresultadoHolder();

				final Firmante firmante = new Firmante();
				firmante.setUsuario(identidad.obtenerUsuario());
				firmante.setContrasenya(identidad.obtenerContra());
				firmante.setSistema(identidad.obtenerSistema());
				firmante.setAplicacion(identidad.obtenerAplicacion());
				firmante.setSemilla(identidad.obtenerSemilla());
				final int tipoSoap = 7;
				// The result is assigned straight to the returned variable; when an error is
				// thrown, the handlers replace the return value.
				doc = new SGIFEServiceLocator().getSGIFEPort(url).leerUnoNew(firmante, iDentificador, tipoSoap, resultado);

				codigoError = resultado.value.getResultado();
				mensajeError = resultado.value.getMensaje();

				if (!"000".equals(codigoError)) {
					SIALogger.println(SIALogger.LEV_DEB,
							"Hubo algún problema al realizar la consulta. Código: " + codigoError + " - Descripción: " + mensajeError);
					throw new GenericException(new SIAException(codigoError, mensajeError));
				} else {
					SIALogger.println(SIALogger.LEV_DEB, "Se realizó la consulta correctamente");

					if (doc == null) {
						SIALogger.println(SIALogger.LEV_DEB,
								"throw new GenericException(new SIAException(SIAError.CODIGO_899");
						throw new GenericException(new SIAException("899", "Se ha recibido un documento vacío."));
					}
				}
			}
		} catch (final SIAException e) {
			SIALogger.println(SIALogger.LEV_ERR,
					"Problema en la consulta. Código: " + e.getErrorCode() + " - Descripción: " + e.getDescription());
			throw new GenericException(e);
		} catch (final RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, "Problema no identificado.");
			throw new GenericException(new SIAException(e, "999"));
		} catch (final java.rmi.RemoteException e) {
			throw new GenericException(new SIAException(e, "899"));
		}

		return doc;
	}

	/**
	 * Same flow as leerUnoNew, but fetches through the port's leerUnoRepositorio.
	 */
	public byte[] leerUnoRepositorio(final String iDentificador) throws GenericException {
		SIALogger.iniMetodo();
		byte[] documento = null;

		try {
			// Comprobar que existe identidad
			Identidad.compruebaExisteIdentidad(identidad);

			if ((iDentificador == null) || (iDentificador.length() == 0)) {
				throw new SIAException("695");
			} else {
				String codigoError;
				String mensajeError;
				final DocumentoNew doc;
				final TresultadoHolder resultado = new TresultadoHolder();

				final Firmante firmante = new Firmante();
				firmante.setUsuario(identidad.obtenerUsuario());
				firmante.setContrasenya(identidad.obtenerContra());
				firmante.setSistema(identidad.obtenerSistema());
				firmante.setAplicacion(identidad.obtenerAplicacion());
				firmante.setSemilla(identidad.obtenerSemilla());
				final int tipoSoap = 7;
				doc = new SGIFEServiceLocator().getSGIFEPort(url).leerUnoRepositorio(firmante, iDentificador, tipoSoap, resultado);

				codigoError = resultado.value.getResultado();
				mensajeError = resultado.value.getMensaje();

				if (!"000".equals(codigoError)) {
					SIALogger.println(SIALogger.LEV_DEB,
							"Hubo algún problema al realizar la consulta. Código: " + codigoError + " - Descripción: " + mensajeError);
					throw new GenericException(new SIAException(codigoError, mensajeError));
				} else {
					SIALogger.println(SIALogger.LEV_DEB, "Se realizó la consulta correctamente");

					if (doc == null) {
						SIALogger.println(SIALogger.LEV_DEB,
								"throw new GenericException(new SIAException(SIAError.CODIGO_899");
						throw new GenericException(new SIAException("899", "Se ha recibido un documento vacío."));
					} else {
						// DesComprime el documento
						SIALogger.println(SIALogger.LEV_DEB, "Descomprime");
						// Reached only on a "000" result with a document present.
						documento = Comprimir.clienteDescomprimirDocumentoRecibido(doc);
						SIALogger.println(SIALogger.LEV_DEB, "Termina Descomprimir");

					}
				}
			}
		} catch (final SIAException e) {
			SIALogger.println(SIALogger.LEV_ERR,
					"Problema en la consulta. Código: " + e.getErrorCode() + " - Descripción: " + e.getDescription());
			throw new GenericException(e);
		} catch (final RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, "Problema no identificado.");
			throw new GenericException(new SIAException(e, "999"));
		} catch (final java.rmi.RemoteException e) {
			throw new GenericException(new SIAException(e, "899"));
		}

		return documento;
	}

	/**
	 * Fetches a DocumentoDatosApp through getDocumentoCompleto and copies it into an
	 * InfoDocumento: the converted bytes as content, plus correcta, firma, tipoxades, and the
	 * container mime as the mime.
	 */
	public InfoDocumento getDocumentoCompleto(final String iDentificador) throws GenericException {
		SIALogger.iniMetodo();
		byte[] documento = null;
		// Returned even on the success path only after it has been filled; on failure an exception
		// is thrown instead.
		final InfoDocumento info = new InfoDocumento();

		try {
			// Comprobar que existe identidad
			Identidad.compruebaExisteIdentidad(identidad);

			if ((iDentificador == null) || (iDentificador.length() == 0)) {
				throw new SIAException("695");
			} else {
				String codigoError;
				String mensajeError;
				final DocumentoDatosApp doc;
				final TresultadoHolder resultado = new TresultadoHolder();

				final Firmante firmante = new Firmante();
				firmante.setUsuario(identidad.obtenerUsuario());
				firmante.setContrasenya(identidad.obtenerContra());
				firmante.setSistema(identidad.obtenerSistema());
				firmante.setAplicacion(identidad.obtenerAplicacion());
				firmante.setSemilla(identidad.obtenerSemilla());
				final int tipoSoap = 7;
				doc = new SGIFEServiceLocator().getSGIFEPort(url).getDocumentoCompleto(firmante, iDentificador, tipoSoap, resultado);

				codigoError = resultado.value.getResultado();
				mensajeError = resultado.value.getMensaje();

				if (!"000".equals(codigoError)) {
					SIALogger.println(SIALogger.LEV_DEB,
							"Hubo algún problema al realizar la consulta. Código: " + codigoError + " - Descripción: " + mensajeError);
					throw new GenericException(new SIAException(codigoError, mensajeError));
				} else {
					SIALogger.println(SIALogger.LEV_DEB, "Se realizó la consulta correctamente");

					if (doc == null) {
						SIALogger.println(SIALogger.LEV_DEB,
								"throw new GenericException(new SIAException(SIAError.CODIGO_899");
						throw new GenericException(new SIAException("899", "Se ha recibido un documento vacío."));
					} else {
						// Descomprime el documento recibido
						SIALogger.println(SIALogger.LEV_DEB, "Comprime");
						// The bytes are set as content before the metadata fields; all five
						// setters run only when doc is not null.
						documento = Comprimir.clienteDescomprimirDocumentoRecibido(doc);
						info.setContenido(documento);
						info.setCorrecta(doc.getCorrecta());
						info.setFirma(doc.getFirma());
						// The mime stored in InfoDocumento is the container mime of doc, not a
						// separate content type.
						info.setMime(doc.getTipomimeContinente());
						info.setTipoxades(doc.getTipoxades());

						SIALogger.println(SIALogger.LEV_DEB, "Termina Comprimir");

					}
				}
			}
		} catch (final SIAException e) {
			SIALogger.println(SIALogger.LEV_ERR,
					"Problema en la consulta. Código: " + e.getErrorCode() + " - Descripción: " + e.getDescription());
			throw new GenericException(e);
		} catch (final RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, "Problema no identificado.");
			throw new GenericException(new SIAException(e, "999"));
		} catch (final java.rmi.RemoteException e) {
			throw new GenericException(new SIAException(e, "899"));
		}

		return info;
	}

	/**
	 * Repository counterpart of leerUnoNewContenido: fetches through leerUnoRepositorio, converts
	 * to bytes and extracts content by tipoxades. Here mimeContinente is set to an empty string
	 * instead of being copied from doc.
	 */
	public VisualizacionInfo leerUnoRepositorioContenido(final String iDentificador) throws GenericException {
		SIALogger.iniMetodo();
		byte[] documento = null;
		VisualizacionInfo info = new VisualizacionInfo();

		try {
			// Comprobar que existe identidad
			Identidad.compruebaExisteIdentidad(identidad);

			if ((iDentificador == null) || (iDentificador.length() == 0)) {
				throw new SIAException("695");
			} else {
				String codigoError;
				String mensajeError;
				final DocumentoNew doc;
				final TresultadoHolder resultado = new TresultadoHolder();

				final Firmante firmante = new Firmante();
				firmante.setUsuario(identidad.obtenerUsuario());
				firmante.setContrasenya(identidad.obtenerContra());
				firmante.setSistema(identidad.obtenerSistema());
				firmante.setAplicacion(identidad.obtenerAplicacion());
				firmante.setSemilla(identidad.obtenerSemilla());
				final int tipoSoap = 7;
				doc = new SGIFEServiceLocator().getSGIFEPort(url).leerUnoRepositorio(firmante, iDentificador, tipoSoap, resultado);

				codigoError = resultado.value.getResultado();
				mensajeError = resultado.value.getMensaje();

				if (!"000".equals(codigoError)) {
					SIALogger.println(SIALogger.LEV_DEB,
							"Hubo algún problema al realizar la consulta. Código: " + codigoError + " - Descripción: " + mensajeError);
					throw new GenericException(new SIAException(codigoError, mensajeError));
				} else {
					SIALogger.println(SIALogger.LEV_DEB, "Se realizó la consulta correctamente");

					if (doc == null) {
						SIALogger.println(SIALogger.LEV_DEB,
								"throw new GenericException(new SIAException(SIAError.CODIGO_899");
						throw new GenericException(new SIAException("899", "Se ha recibido un documento vacío."));
					} else {
						// Descomprime el documento recibido
						SIALogger.println(SIALogger.LEV_DEB, "Comprime");
						documento = Comprimir.clienteDescomprimirDocumentoRecibido(doc);
						SIALogger.println(SIALogger.LEV_DEB, "Termina Comprimir");
					}
				}

				SIALogger.println(SIALogger.LEV_DEB, "Termina Comprimir");

				final VisualizarComun vis = new VisualizarComun(identidad.obtenerUsuario(), identidad.obtenerContra(),
						identidad.obtenerSistema(), identidad.obtenerAplicacion());

				// A null tipoxades unboxes with NullPointerException and ends as code 999.
				final Integer tipoXades = doc.getTipoxades();

				if (tipoXades == 0) {
					info = vis.obtenerContenidoXmlSignature(documento);
				} else if (tipoXades == 1) {
					info = vis.obtenerP7Contenido(documento); // P7m
				} else {
					// For types other than 0 and 1 the raw bytes become the content and no content
					// mime is set here.
					info.setContenido(documento);
					info.setMimeContinente("");
				}

				// Applied after every branch, so the container mime returned is the empty string
				// whatever the type.
				info.setMimeContinente("");
			}
		} catch (final SIAException e) {
			// This handler writes an extra debug line before the usual error log.
			SIALogger.println(SIALogger.LEV_DEB, "Problema");
			SIALogger.println(SIALogger.LEV_ERR,
					"Problema en la consulta. Código: " + e.getErrorCode() + " - Descripción: " + e.getDescription());
			throw new GenericException(e);
		} catch (final RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, "Problema no identificado.");
			throw new GenericException(new SIAException(e, "999"));
		} catch (final java.rmi.RemoteException e) {
			throw new GenericException(new SIAException(e, "899"));
		}

		return info;
	}

	/**
	 * Checks the identity and the identifier, and asks the service whether the document exists.
	 */
	public boolean existeDocumento(final String iDentificador) throws GenericException {
		// Uses the same checks and error mapping as the read methods, but makes no entry log and
		// has no document to convert.
		try {
			// Comprobar que existe identidad
			Identidad.compruebaExisteIdentidad(identidad);

			if ((iDentificador == null) || (iDentificador.length() == 0)) {
				throw new SIAException("695");
			} else {
				final TresultadoHolder resultado = new TresultadoHolder();

				final Firmante firmante = new Firmante();
				firmante.setUsuario(identidad.obtenerUsuario());
				firmante.setContrasenya(identidad.obtenerContra());
				firmante.setSistema(identidad.obtenerSistema());
				firmante.setAplicacion(identidad.obtenerAplicacion());
				firmante.setSemilla(identidad.obtenerSemilla());

				// The boolean from the port is returned only after the result code is confirmed as
				// "000"; any other code throws even if the port reported true.
				final boolean existe = new SGIFEServiceLocator().getSGIFEPort(url).existeDocumento(firmante, iDentificador, resultado);

				final String codigoError = resultado.value.getResultado();
				if (!"000".equals(codigoError)) {
					SIALogger.println(SIALogger.LEV_DEB, "Hubo algún problema al realizar la consulta. Código: " + codigoError
							+ " - Descripción: " + resultado.value.getMensaje());
					throw new GenericException(new SIAException(codigoError, resultado.value.getMensaje()));
				}
				return existe;
			}
		} catch (final SIAException e) {
			SIALogger.println(SIALogger.LEV_ERR,
					"Problema en la consulta. Código: " + e.getErrorCode() + " - Descripción: " + e.getDescription());
			throw new GenericException(e);
		} catch (final RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, "Problema no identificado.");
			throw new GenericException(new SIAException(e, "999"));
		} catch (final java.rmi.RemoteException e) {
			throw new GenericException(new SIAException(e, "899"));
		}
	}

	/**
	 * Same port call as leerUnoRepositorio, but returns the DocumentoNew as received without
	 * converting it to bytes.
	 */
	public DocumentoNew leerUnoRepositorioDoc(final String iDentificador) throws GenericException {
		SIALogger.iniMetodo();
		DocumentoNew doc = null;

		try {
			// Comprobar que existe identidad
			Identidad.compruebaExisteIdentidad(identidad);

			if ((iDentificador == null) || (iDentificador.length() == 0)) {
				throw new SIAException("695");
			} else {
				String codigoError;
				String mensajeError;
				final TresultadoHolder resultado = new TresultadoHolder();

				final Firmante firmante = new Firmante();
				firmante.setUsuario(identidad.obtenerUsuario());
				firmante.setContrasenya(identidad.obtenerContra());
				firmante.setSistema(identidad.obtenerSistema());
				firmante.setAplicacion(identidad.obtenerAplicacion());
				firmante.setSemilla(identidad.obtenerSemilla());
				final int tipoSoap = 7;
				// The document is returned only when the code is "000" and it is not null;
				// otherwise the handlers turn the failure into GenericException.
				doc = new SGIFEServiceLocator().getSGIFEPort(url).leerUnoRepositorio(firmante, iDentificador, tipoSoap, resultado);

				codigoError = resultado.value.getResultado();
				mensajeError = resultado.value.getMensaje();

				if (!"000".equals(codigoError)) {
					SIALogger.println(SIALogger.LEV_DEB,
							"Hubo algún problema al realizar la consulta. Código: " + codigoError + " - Descripción: " + mensajeError);
					throw new GenericException(new SIAException(codigoError, mensajeError));
				} else {
					SIALogger.println(SIALogger.LEV_DEB, "Se realizó la consulta correctamente");

					if (doc == null) {
						SIALogger.println(SIALogger.LEV_DEB,
								"throw new GenericException(new SIAException(SIAError.CODIGO_899");
						throw new GenericException(new SIAException("899", "Se ha recibido un documento vacío."));
					}
				}
			}
		} catch (final SIAException e) {
			SIALogger.println(SIALogger.LEV_ERR,
					"Problema en la consulta. Código: " + e.getErrorCode() + " - Descripción: " + e.getDescription());
			throw new GenericException(e);
		} catch (final RuntimeException e) {
			SIALogger.println(SIALogger.LEV_ERR, "Problema no identificado.");
			throw new GenericException(new SIAException(e, "999"));
		} catch (final java.rmi.RemoteException e) {
			throw new GenericException(new SIAException(e, "899"));
		}

		return doc;
	}

    /**
     * Builds search inputs from its arguments: a DatosExtra holding paramextra, a MatrizSistemas
     * from paramsistemas serialized by MatrizSOAP, and a container-type string. It then reads a
     * list back through MatrizSOAP.fromSOAP into a String array. Of the remaining parameters, only
     * tipoContenedor is read.
     */
    public String[] buscar(final String paramextra, final String[] paramsistemas, final String oficina, final String dName, final String ethernet, final String ipAddr, final String mime, final String tipoFechado, final int tipoContenedor, final String fecha) throws GenericException {
        SIALogger.iniMetodo();
        String[] respuesta = null;

        try {

            Identidad.compruebaExisteIdentidad(identidad);

            String codigoError;
            String mensajeError;

            final Firmante firmante = new Firmante();
            firmante.setUsuario(identidad.obtenerUsuario());
            firmante.setContrasenya(identidad.obtenerContra());
            firmante.setSistema(identidad.obtenerSistema());
            firmante.setAplicacion(identidad.obtenerAplicacion());
            firmante.setSemilla(identidad.obtenerSemilla());

            final DatosExtra extra = new DatosExtra();
            // The search text passes through unchanged; null here is not checked.
            extra.setDatoabuscar(paramextra);

            final MatrizSistemas sistemas = new MatrizSistemas();
            // MatrizSOAP.toSOAP turns the array of system names into the string form that
            // MatrizSistemas holds.
            sistemas.setLista(MatrizSOAP.toSOAP(paramsistemas));

            String cadenaTipoContenedor = null;
            // Only 0 and 1 produce a value: 0 gives "0", 1 gives "1", and any other number, such
            // as 2 or -1, leaves the string null.
            if (tipoContenedor == 1 || tipoContenedor == 0) {
                cadenaTipoContenedor = "" + tipoContenedor;
            } else {
                cadenaTipoContenedor = null;
            }

            final MatrizRespuesta res = null;
            final TresultadoHolder resultado = new TresultadoHolder();
            String restemp = null;

            codigoError = resultado.value.getResultado();
            mensajeError = resultado.value.getMensaje();

            // A code other than "000" is logged as a search problem and wrapped with the service's
            // code and message.
            if (!"000".equals(codigoError)) {
                SIALogger.println(SIALogger.LEV_DEB, "Hubo algún problema al realizar la búsqueda. Código: " + codigoError + " - Descripción: " + mensajeError);
                throw new GenericException(new SIAException(codigoError, mensajeError));
            }
            SIALogger.println(SIALogger.LEV_DEB, "Se realizó la búsqueda correctamente");
            restemp = res.getLista();
            // A null list leaves respuesta null, so the caller gets null rather than an empty
            // array.
            if (null != restemp) {
                respuesta = (String[]) MatrizSOAP.fromSOAP(restemp);
            }

        } catch (final SIAException e1) {
            throw new GenericException(e1);
        }
        return respuesta;
    }

	/**
	 * Returns null and does not read endPoint or certificado.
	 */
	public String testMap(final String endPoint, final String certificado) throws GenericException {
		return null;
	}

	/**
	 * Returns null; unlike testMap, it declares no checked exception.
	 */
	public String testMapCliente(final String endPoint, final String certificado) {
		return null;
	}

	/**
	 * Builds a Firmante with only user, system and application, and does not read id, repositorio
	 * or semilla. The holder's code decides between a debug log and a GenericException at error
	 * level; the value returned is ret, which is null.
	 */
	public byte[] obtenerDocumentobyIDRepositorio(final String id, final String repositorio, final String semilla)
			throws GenericException {

		final byte[] ret = null;

		final Firmante firmante = new Firmante();
		firmante.setUsuario(identidad.obtenerUsuario());
		firmante.setSistema(identidad.obtenerSistema());
		firmante.setAplicacion(identidad.obtenerAplicacion());

		String codigoError;
		String mensajeError;
		final TresultadoHolder resultado = new TresultadoHolder();

		codigoError = resultado.value.getResultado();
		mensajeError = resultado.value.getMensaje();

		if ("000".equals(codigoError)) {
			SIALogger.println(SIALogger.LEV_DEB, "Se realizó la consulta correctamente");
		} else {
			SIALogger.println(SIALogger.LEV_ERR,
					"Hubo algún problema en la consulta. Código: " + codigoError + " - Descripción: " + mensajeError);
			throw new GenericException(new SIAException(codigoError, mensajeError));
		}

		return ret;
	}

	/**
	 * Builds a Firmante from identidad and returns null. Any exception raised while doing so
	 * becomes a bare GenericException carrying only the message text, with no SIAException or code
	 * attached.
	 */
	public byte[] obtenerPDFTransformado(final String localizador, final String uuid, final String id, final String tipoPDF, final String token) throws GenericException {
		byte[] ret = null;
		try {
			final Firmante firmante = new Firmante();
			firmante.setUsuario(identidad.obtenerUsuario());
			firmante.setContrasenya(identidad.obtenerContra());
			firmante.setSistema(identidad.obtenerSistema());
			firmante.setAplicacion(identidad.obtenerAplicacion());
			firmante.setSemilla(identidad.obtenerSemilla());

			ret = null;
		} catch (final Exception e) {
			final GenericException g = new GenericException();
			g.setMessage(e.getMessage());
			throw g;
		}


		return ret;
	}


    /**
     * Builds a Firmante and returns respuesta, which stays null. Any exception in the try is
     * printed and wrapped in an SIAException whose second argument is a fixed message text rather
     * than a numeric code.
     */
    public String obtenerUUIDAplic(final String id) throws GenericException {
        String respuesta = null;
        try {
            
            final Firmante firmante = new Firmante();
            firmante.setUsuario(identidad.obtenerUsuario());
            firmante.setContrasenya(identidad.obtenerContra());
            firmante.setSistema(identidad.obtenerSistema());
            firmante.setAplicacion(identidad.obtenerAplicacion());
            firmante.setSemilla(identidad.obtenerSemilla());
        } catch (final Exception e) {
            e.printStackTrace();
            throw new GenericException(new SIAException(e, "Error al llamar al WS de obtenerUUIDAplic"));
        }
        return respuesta;
    }

    /**
     * Same pattern as obtenerUUIDAplic: a Firmante is built, null is returned, and failures are
     * wrapped with a text naming the operation.
     */
    public String obtenerLocalizador(final String id) throws GenericException {
        String respuesta = null;
        try {
            
            final Firmante firmante = new Firmante();
            firmante.setUsuario(identidad.obtenerUsuario());
            firmante.setContrasenya(identidad.obtenerContra());
            firmante.setSistema(identidad.obtenerSistema());
            firmante.setAplicacion(identidad.obtenerAplicacion());
            firmante.setSemilla(identidad.obtenerSemilla());
        } catch (final Exception e) {
            e.printStackTrace();
            throw new GenericException(new SIAException(e, "Error al llamar al WS de obtenerLocalizador"));
        }
        return respuesta;
    }

    /**
     * Same pattern: the localizador argument is not read and the result is null.
     */
    public String obtenerUUIDByLocalizador(final String localizador) throws GenericException {
        String respuesta = null;
        try {
            
            final Firmante firmante = new Firmante();
            firmante.setUsuario(identidad.obtenerUsuario());
            firmante.setContrasenya(identidad.obtenerContra());
            firmante.setSistema(identidad.obtenerSistema());
            firmante.setAplicacion(identidad.obtenerAplicacion());
            firmante.setSemilla(identidad.obtenerSemilla());
        } catch (final Exception e) {
            e.printStackTrace();
            throw new GenericException(new SIAException(e, "Error al llamar al WS de obtenerUUIDByLocalizador"));
        }
        return respuesta;
    }

    /**
     * Same pattern as the other lookups; it returns null and wraps failures in an SIAException
     * carrying a fixed text.
     */
    public String obtenerLocalizadorByUUID(final String uuid) throws GenericException {
        String respuesta = null;
        try {
            
            final Firmante firmante = new Firmante();
            firmante.setUsuario(identidad.obtenerUsuario());
            firmante.setContrasenya(identidad.obtenerContra());
            firmante.setSistema(identidad.obtenerSistema());
            firmante.setAplicacion(identidad.obtenerAplicacion());
            firmante.setSemilla(identidad.obtenerSemilla());
        } catch (final Exception e) {
            e.printStackTrace();
            throw new GenericException(new SIAException(e, "Error al llamar al WS de obtenerUUIDByLocalizador"));
        }
        return respuesta;
    }
    /**
     * Builds a Firmante and returns a null array; the date range, dni and user name are not read.
     */
    public RespuestaConsultarAccesoVisorPDF[] consultarAccesoVisorPDF(final String uuid, final Calendar fechaInicio, final Calendar fechaFin, final String dni, final String nombreUsuario) throws GenericException {
        RespuestaConsultarAccesoVisorPDF[] respuesta = null;
        try {
            
            final Firmante firmante = new Firmante();
            firmante.setUsuario(identidad.obtenerUsuario());
            firmante.setContrasenya(identidad.obtenerContra());
            firmante.setSistema(identidad.obtenerSistema());
            firmante.setAplicacion(identidad.obtenerAplicacion());
            firmante.setSemilla(identidad.obtenerSemilla());
        } catch (final Exception e) {
            e.printStackTrace();
            throw new GenericException(new SIAException(e, "Error al llamar al WS de consultarAccesoVisorPDF"));
        }
        return respuesta;
    }
    /**
     * Same pattern as consultarAccesoVisorPDF, returning a null InfoDocConversion array.
     */
    public InfoDocConversion[] obtenerInfoConversion(final Calendar fechaInicio, final Calendar fechaFin, final String uuid, final String estado) throws GenericException {
        InfoDocConversion[] respuesta = null;
        try {
           
            final Firmante firmante = new Firmante();
            firmante.setUsuario(identidad.obtenerUsuario());
            firmante.setContrasenya(identidad.obtenerContra());
            firmante.setSistema(identidad.obtenerSistema());
            firmante.setAplicacion(identidad.obtenerAplicacion());
            firmante.setSemilla(identidad.obtenerSemilla());
        } catch (final Exception e) {
            e.printStackTrace();
            throw new GenericException(new SIAException(e, "Error al llamar al WS de obtenerInfoConversion"));
        }
        return respuesta;
    }
    /**
     * Same pattern: uuid and estado are not read, and the returned string is null.
     */
    public String modificarEstadoDoc(final String uuid, final String estado) throws GenericException {
        String respuesta = null;
        try {
            
            final Firmante firmante = new Firmante();
            firmante.setUsuario(identidad.obtenerUsuario());
            firmante.setContrasenya(identidad.obtenerContra());
            firmante.setSistema(identidad.obtenerSistema());
            firmante.setAplicacion(identidad.obtenerAplicacion());
            firmante.setSemilla(identidad.obtenerSemilla());
        } catch (final Exception e) {
            e.printStackTrace();
            throw new GenericException(new SIAException(e, "Error al llamar al WS de modificarEstadoDoc"));
        }
        return respuesta;
    }

    /**
     * Returns null without reading uuid or token.
     */
    public String falloAccesoVisor(final String uuid, final String token) throws GenericException {
        return null;
    }


	/**
	 * Returns null for any uuid.
	 */
	public String obtenerSIDoc(final String uuid) throws GenericException {
		return null;
	}

	/**
	 * Returns null for any idEni.
	 */
	public String obtenerSIDocEni(final String idEni) throws GenericException {
		return null;
	}

	/**
	 * Returns null for any id.
	 */
	public String obtenerSI(final int id) throws GenericException {
		return null;
	}

/**
 * Same as obtenerPDFTransformado: a Firmante is built, null is returned, and any exception becomes
 * a GenericException that carries only its message.
 */
public byte[] obtenerPDFSincrono(final String localizador, final String uuid, final String id, final String tipoPDF, final boolean almacenarPDF) throws GenericException {
	byte[] ret = null;
	try {
		final Firmante firmante = new Firmante();
		firmante.setUsuario(identidad.obtenerUsuario());
		firmante.setContrasenya(identidad.obtenerContra());
		firmante.setSistema(identidad.obtenerSistema());
		firmante.setAplicacion(identidad.obtenerAplicacion());
		firmante.setSemilla(identidad.obtenerSemilla());
		
		ret = null;
	} catch (final Exception e) {
		final GenericException g = new GenericException();
		g.setMessage(e.getMessage());
		throw g;
	}


	return ret;
}

/**
 * Returns 0 after building a Firmante; a failure reading identidad becomes a GenericException that
 * carries only the message.
 */
public int obtenerNumeroFirmas(final String id) throws GenericException {
	int ret = 0;
	try {
		final Firmante firmante = new Firmante();
		firmante.setUsuario(identidad.obtenerUsuario());
		firmante.setContrasenya(identidad.obtenerContra());
		firmante.setSistema(identidad.obtenerSistema());
		firmante.setAplicacion(identidad.obtenerAplicacion());
		firmante.setSemilla(identidad.obtenerSemilla());

		ret = 0;

	} catch (final Exception e) {
		final GenericException g = new GenericException();
		g.setMessage(e.getMessage());
		throw g;
	}


	return ret;
}

	/**
	 * Builds a Firmante with no try block, so an exception from identidad leaves the method
	 * unwrapped; otherwise it returns null and does not read idIn.
	 */
	public Identificadores obtenerIdentificadores(final Identificadores idIn) throws GenericException {
		Identificadores ids = null;

		final Firmante firmante = new Firmante();
		firmante.setUsuario(identidad.obtenerUsuario());
		firmante.setContrasenya(identidad.obtenerContra());
		firmante.setSistema(identidad.obtenerSistema());
		firmante.setAplicacion(identidad.obtenerAplicacion());
		firmante.setSemilla(identidad.obtenerSemilla());

		return ids;

	}

}
