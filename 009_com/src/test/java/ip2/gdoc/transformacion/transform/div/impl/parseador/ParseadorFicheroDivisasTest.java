/*
 * Runs the main method of ParseadorFicheroDivisas with System.out captured and checks that the
 * printed TCN text holds two expected records, each ending in "#$".
 */
package ip2.gdoc.transformacion.transform.div.impl.parseador;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ParseadorFicheroDivisasTest {

	@Test
	void lineasDeDivisasATextoTcn() {
		PrintStream antes = System.out;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		// Output is captured so it can be asserted; the finally block restores the real stream
		// even if main throws, so later tests still print normally.
		System.setOut(new PrintStream(salida));
		try {
			ParseadorFicheroDivisas.main(new String[0]);
		} finally {
			System.setOut(antes);
		}
		String tcn = salida.toString();
		assertTrue(tcn.contains("000000000000000000000519001PRUEBA SUDAN#$"), tcn);
		assertTrue(tcn.contains("000000000000000000000544003DKK#$"), tcn);
	}
}
