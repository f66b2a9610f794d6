/*
 * Runs the JavaFX sniffer panel against a simulated sniffer device on loopback. Every read or
 * change of the panel goes through onFx, so it happens on the FX application thread. The test
 * connects, polls the table until two packets have arrived, disconnects and checks the first row's
 * source, destination and command.
 */
package com.ixnorel.bm4.sniffer.fx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cusim.SimSystem;
import cusim.SnifferDevice;

import java.awt.GraphicsEnvironment;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

/**
 * The JavaFX sniffer panel against the sniffer device stand-in on 127.0.0.1, under a display
 * (xvfb-run; JavaFX needs Debian's libgtk-3-0).
 */
class SnifferFxTest {

    /**
     * Queues the call on the FX thread and blocks up to 10 s. An exception from the call arrives
     * as ExecutionException, and a timeout as TimeoutException.
     */
    static <T> T onFx(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Platform.runLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /**
     * A synthetic single primary click fired straight at the node, with no real pointer or screen
     * position involved.
     */
    static void click(Node node) {
        node.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1, false, false, false,
                false, true, false, false, true, false, true, null));
    }

    static Button button(PnlSnifferFx pnl, String text) {
        // Matches by the button style class and exact text. get() throws NoSuchElementException
        // when no button has that text.
        return (Button) pnl.lookupAll(".button").stream().filter(b -> text.equals(((Button) b).getText())).findFirst().get();
    }

    @Test
    void snifferFxShowsRadioPackets() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        CountDownLatch started = new CountDownLatch(1);
        // Platform.startup may run only once per JVM, and Platform.exit in the finally block ends
        // the toolkit, so no other test in the same JVM can start JavaFX again.
        Platform.startup(started::countDown);
        assertTrue(started.await(10, TimeUnit.SECONDS));
        try (SnifferDevice device = new SnifferDevice(SnifferDevice.PORT)) {
            PnlSnifferFx pnl = onFx(() -> {
                PnlSnifferFx p = new PnlSnifferFx();
                // The panel is attached to a scene, though never shown in a window.
                new Scene(p);
                ((TextField) p.lookup(".text-field")).setText("127.0.0.1");
                click(button(p, "Connect"));
                return p;
            });
            TableView<?> table = (TableView<?>) pnl.lookup(".table-view");
            // Polls the item count on the FX thread, at most 50 × 100 ms.
            for (int i = 0; i < 50 && onFx(() -> table.getItems().size()) < 2; i++) {
                Thread.sleep(100);
            }
            // Disconnect and copying the rows happen in one FX task, so the list cannot change
            // between them.
            List<?> rows = onFx(() -> {
                click(button(pnl, "Disconnect"));
                return List.copyOf(table.getItems());
            });
            assertTrue(rows.size() >= 2);
            PnlSnifferFx.Row first = (PnlSnifferFx.Row) rows.get(0);
            // Both IDs appear as eight uppercase hex digits, the CU as sender and the IDAM as
            // receiver.
            assertEquals(String.format("%08X", SimSystem.CU_UID), first.getSrc());
            assertEquals(String.format("%08X", SimSystem.IDAM_UID), first.getDst());
            assertEquals("CMD_GET_STATUS", first.getCmd());
        } finally {
            Platform.exit();
        }
    }
}
