/*
 * Shows a live table of radio packets captured by a sniffer device reached over TCP, with a filter
 * box above the table and connection controls below it. A click on Connect opens the socket and
 * starts this panel as a reader thread. The thread decodes length-prefixed frames, splits each
 * radio frame into a timestamp, an RF header, a BM header and a payload, and hands the result to
 * the FX thread as a new Row. The FX thread and the reader share mThreadStatus, the socket streams
 * and the channel spinner, and a disconnect first requests a stop, closes the socket and waits for
 * KILLED. Rows look up positions in the loaded CfgSystem each time the Pos column is read.
 */
package com.ixnorel.bm4.sniffer.fx;

import com.ixnorel.bm4.enduser.model.BmPktHeader;
import com.ixnorel.bm4.enduser.model.CfgSystem;
import com.ixnorel.bm4.enduser.model.DeviceType;
import com.ixnorel.bm4.enduser.model.EventTag;
import com.ixnorel.bm4.enduser.model.RfPktHeader;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.QuietWrapper;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.Spinner;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;
import javafx.stage.FileChooser;

/**
 * The panel itself is the reader thread's body; run() and the button handler coordinate only
 * through mThreadStatus.
 */
public class PnlSnifferFx extends BorderPane implements Runnable {
    /**
     * Reader life cycle: NO_TASK before the first connect, RUNNING set by run(), KILL_REQ set by
     * the FX thread to ask it to stop, and KILLED set by run() as it exits.
     */
    private enum TASK_STATE { NO_TASK, RUNNING, KILL_REQ, KILLED };
    /**
     * Frame command codes carried in the first two bytes of each frame. Any code not listed here,
     * for example 0x0020, maps to CMD_UNDEFINED, and the reader then skips that frame.
     */
    private enum CMD {
        CMD_RF_PKT  (0x0010),
        CMD_UNDEFINED (0xFFFF);
        private final int mValue;
        private static TreeMap<Integer,CMD> mMap;
        static {
            mMap = new TreeMap<Integer,CMD>();
            for (CMD s : values()) {
                mMap.put(new Integer(s.value()), s);
            }
        }
        CMD(int value) {
            mValue = value;
        }
        public int value() {
            return mValue;
        }
        /**
         * Returns CMD_UNDEFINED when the map has no entry, so callers never get null.
         */
        public static CMD lookup(int value) {
            CMD ret = mMap.get(new Integer(value));
            return (ret == null ? CMD_UNDEFINED : ret);
        }
    }

    /**
     * One received frame. A null body is replaced by an empty array, so getData().length and
     * toString never meet null.
     */
    private class Pkt {
        CMD mCmd;
        byte[] mData;
        public Pkt(CMD cmd, byte[] data) {
            mCmd = cmd;
            if (data != null) {
                mData = data;
            } else {
                mData = new byte[0];
            }
        }
        public CMD getCmd() {
            return mCmd;
        }
        public byte[] getData() {
            return mData;
        }
        @Override
        public String toString() {
            // Used for the FINE log of every received frame, with the body printed as hex.
            return "Pkt recv: " +
                    "Cmd=" + mCmd + ", " +
                    "Len=" + mData.length + ", " +
                    "Data=" + DataConvert.u8ArrayToHexString(mData, 0);
        }
    }
    /**
     * Formats a device tick count, in units of 100 us, as hours, minutes, seconds and four
     * fraction digits.
     */
    private class TimeStamp {
        long mValue;
        public TimeStamp(long value) {
            mValue = value;
        }
        @Override
        public String toString() {
            // Worked example: 36612345 ticks give 5 as the last digit, then 234 ms, 1 s, 1 min and
            // 1 h, printed as 01h:01m:01.2345s.
            long value = mValue; // Units of 100 us
            int microSeconds = (int)(value % 10)*100;
            value /= 10;
            int milliSeconds = (int)(value % 1000);
            value /= 1000;
            int seconds = (int)(value % 60);
            value /= 60;
            int minutes = (int)(value % 60);
            value /= 60;
            int hours = (int)(value); // Hours are not wrapped at 24
            String str = "";
            str += String.format("%02dh:%02dm:%02d.%03d%01ds", hours, minutes, seconds, milliSeconds, microSeconds/100);
            return str;
        }
    }

    /**
     * One table line. The column factories call its getters by name, so renaming a getter away
     * from its column's property string (getRssi for "Rssi") leaves that column empty. Every
     * getter returns text so that the filter can prefix-match it.
     */
    public class Row {
        /**
         * Numbers come from the static sCount, which is shared by all panels. Clear does not reset
         * it, so numbering continues after the table is emptied.
         */
        int mNum = sCount++;
        TimeStamp mTimeStamp;
        RfPktHeader mRfHdr;
        BmPktHeader mBmHdr;
        byte[] mData;
        public Row(TimeStamp timeStamp, RfPktHeader rfHdr, BmPktHeader bmHdr, byte[] data) {
            mTimeStamp = timeStamp;
            mRfHdr = rfHdr;
            mBmHdr = bmHdr;
            mData = data;
        }
        public String getNum() {
            return "" + mNum;
        }
        public String getTime() {
            return "" + mTimeStamp;
        }
        public String getRfLen() {
            return "" + mRfHdr.getLen();
        }
        public String getPort() {
            return "" + mRfHdr.getPort();
        }
        public String getRssi() {
            return "" + mRfHdr.getRssi();
        }
        public String getLqi() {
            return "" + mRfHdr.getLqi();
        }
        /**
         * UIDs are shown as eight upper-case hex digits, e.g. 0000ABCD.
         */
        public String getSrc() {
            return String.format("%08X", mRfHdr.getSrc());
        }
        public String getDst() {
            return String.format("%08X", mRfHdr.getDst());
        }
        /**
         * Reads mCfg on each call, so rows use the most recently loaded config. The destination
         * UID is tried first, and the source is used only when that lookup gives an empty string.
         */
        public String getPos() {
            String str = mCfg.getBmDamNameAndPositionFromUid(mRfHdr.getDst());
            if (str.length() <= 0 ) {
                str = mCfg.getBmDamNameAndPositionFromUid(mRfHdr.getSrc());
            }
            return str;
        }
        public String getCmd() {
            return "" + mBmHdr.getCmd();
        }
        public String getBmLen() {
            return "" + mBmHdr.getLen();
        }
        public String getOptSeq() {
            return "" + mBmHdr.getOptSeq();
        }
        public String getOptCount() {
            return "" + mBmHdr.getOptCount();
        }
        public String getHandle() {
            return "" + mBmHdr.getHandle();
        }
        public String getDevice() {
            return "" + mBmHdr.getDeviceType();
        }
        public String getStatus() {
            return "" + mBmHdr.getStatus();
        }
        /**
         * Builds free text from the BM header. If anything in the try block throws, the text stops
         * at what was built so far instead of failing the cell.
         */
        public String getComment() {
            String str = "";
            try {
                str += String.format("CfgUID: %08X", mBmHdr.getCfgUid());
                if (mBmHdr.getDeviceType() != DeviceType.CU) {
                    // Bit 0 of the status word gives the config state: status 0x0003 shows CfgOK:
                    // true, and 0x0002 shows false. CU headers leave this part out.
                    str += ", CfgOK: " + (((mBmHdr.getStatus() & 0x0001) != 0));
                }

                switch (mBmHdr.getCmd()) {
                case CMD_EVENT: {
                    if (mBmHdr.getDeviceType() != DeviceType.CU) {
                        // Event frames from devices other than the CU carry a 16-bit event id at
                        // the start of the payload, shown by its EventTag name.
                        str += ", " + EventTag.EVENT_ID.lookup(DataConvert.getU16(mData, 0));
                    }
                } break;
                case CMD_UNDEFINED:
                    str += String.format("");
                    break;
                default:
                    break;
                }
            } catch (java.lang.Exception ex) {}
            return str;
        }
        @Override
        public String toString() {
            String str = "";
            str += mTimeStamp.toString();
            str += ", " + mRfHdr;
            str += ", " + mBmHdr;
            return str;
        }
    };
    private TableView mTableView;
    private final ObservableList<Row> mTableRows = FXCollections.observableArrayList();
    private FileChooser mFileChooser = new FileChooser();
    /**
     * Volatile because the FX thread and the reader thread both read and write it as their only
     * handshake.
     */
    private volatile TASK_STATE mThreadStatus = TASK_STATE.NO_TASK;
    /**
     * The socket and streams are set by onBtnConnectClick on the FX thread before the reader
     * starts. The reader and the channel listener then use them.
     */
    private Socket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;

    /**
     * Per-class preferences node that keeps the last address connected to successfully.
     */
    private final Preferences mPrefs = Preferences.userRoot().node(this.getClass().getName());
    private final String KEY_LAST_DEVICE = "KEY_LAST_DEVICE";

    private static Logger sLog = Logger.getLogger("com.ixnorel.bm4.sniffer");
    /**
     * Shared counter behind Row.mNum. Rows added through run() are built inside Platform.runLater,
     * so those increments happen on the FX thread.
     */
    static int sCount = 0;

    private Button mBtnConnect;
    private TextField mTxtAddr;
    private Spinner mSpinnerChannel;
    /**
     * Starts as an empty CfgSystem, so Pos lookups have an object to query before any config file
     * is chosen.
     */
    private CfgSystem mCfg = new CfgSystem();

    public PnlSnifferFx() {
        setPadding(new Insets(2));
        initComponents();
    }

    private void initComponents() {
        FlowPane pane = new FlowPane();

        // Starts with the address saved after the last successful connect, or empty the first
        // time.
        mTxtAddr = new TextField(mPrefs.get(KEY_LAST_DEVICE, ""));
        pane.getChildren().add(mTxtAddr);

        mBtnConnect = new Button("Connect");
        mBtnConnect.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                onBtnConnectClick();
            }
        });
        pane.getChildren().add(mBtnConnect);

        Button btnClearTable = new Button("Clear");
        btnClearTable.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                mTableRows.clear();
            }
        });
        pane.getChildren().add(btnClearTable);

        Button btnLoadConfig = new Button("Load config");
        btnLoadConfig.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                onBtnLoadConfig();
            }
        });
        pane.getChildren().add(btnLoadConfig);

        Label lblChannel = new Label("Channel");
        lblChannel.setPadding(new Insets(0,4,0,32));
        pane.getChildren().add(lblChannel);

        // Channel range is 0 to 3, starting at 1. run() sends the value once when a connection
        // starts, and this listener sends it again on each change.
        mSpinnerChannel = new Spinner(0,3,1);
        pane.getChildren().add(mSpinnerChannel);
        mSpinnerChannel.valueProperty().addListener(new ChangeListener< Integer >(){
            @Override
            public void changed(ObservableValue<? extends Integer> observable, Integer oldValue, Integer newValue) {
                if (mOutputStream == null) {
                    return;
                }
                try {
                    // Sends the channel as one ASCII digit byte, 48 being '0', so channel 2 goes
                    // out as 50. Nothing is sent before the first connection sets mOutputStream.
                    mOutputStream.write(48 + newValue.intValue());
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });

        setBottom(pane);

        mTableView = new TableView();
        // Cells are read-only, and the constrained policy spreads the 17 columns across the
        // table's width instead of adding a horizontal scroll bar.
        mTableView.setEditable(false);
        mTableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        mTableView.widthProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
            }
        });

        TableColumn colNum = new TableColumn("#");
        TableColumn colTime = new TableColumn("Time");
        TableColumn colRfLen = new TableColumn("RfLen");
        TableColumn colPort = new TableColumn("Port");
        TableColumn colRssi = new TableColumn("RSSI");
        TableColumn colLqi = new TableColumn("LQI");
        TableColumn colSrc = new TableColumn("Src");
        TableColumn colDst = new TableColumn("Dst");
        TableColumn colPos = new TableColumn("Pos");
        TableColumn colCmd = new TableColumn("Cmd");
        TableColumn colBmLen = new TableColumn("BmLen");
        TableColumn colOptSeq = new TableColumn("OptSeq");
        TableColumn colOptCount = new TableColumn("OptCount");
        TableColumn colHandle = new TableColumn("Handle");
        TableColumn colDevice = new TableColumn("Device");
        TableColumn colStatus = new TableColumn("Status");
        TableColumn colComment = new TableColumn("Comment");

        // Each factory looks up the Row getter named get plus the given string, e.g. "Num" calls
        // getNum.
        colNum.setCellValueFactory(new PropertyValueFactory<Row, String>("Num"));
        colTime.setCellValueFactory(new PropertyValueFactory<Row, String>("Time"));
        colRfLen.setCellValueFactory(new PropertyValueFactory<Row, String>("RfLen"));
        colPort.setCellValueFactory(new PropertyValueFactory<Row, String>("Port"));
        colRssi.setCellValueFactory(new PropertyValueFactory<Row, String>("Rssi"));
        colLqi.setCellValueFactory(new PropertyValueFactory<Row, String>("Lqi"));
        colSrc.setCellValueFactory(new PropertyValueFactory<Row, String>("Src"));
        colDst.setCellValueFactory(new PropertyValueFactory<Row, String>("Dst"));
        colPos.setCellValueFactory(new PropertyValueFactory<Row, String>("Pos"));
        colCmd.setCellValueFactory(new PropertyValueFactory<Row, String>("Cmd"));
        colBmLen.setCellValueFactory(new PropertyValueFactory<Row, String>("BmLen"));
        colOptSeq.setCellValueFactory(new PropertyValueFactory<Row, String>("OptSeq"));
        colOptCount.setCellValueFactory(new PropertyValueFactory<Row, String>("OptCount"));
        colHandle.setCellValueFactory(new PropertyValueFactory<Row, String>("Handle"));
        colDevice.setCellValueFactory(new PropertyValueFactory<Row, String>("Device"));
        colStatus.setCellValueFactory(new PropertyValueFactory<Row, String>("Status"));
        colComment.setCellValueFactory(new PropertyValueFactory<Row, String>("Comment"));

        mTableView.getColumns().addAll(
                colNum,
                colTime,
                colRfLen,
                colPort,
                colRssi,
                colLqi,
                colSrc,
                colDst,
                colPos,
                colCmd,
                colBmLen,
                colOptSeq,
                colOptCount,
                colHandle,
                colDevice,
                colStatus,
                colComment
                );

        // The table shows a filtered view of mTableRows, so adds and clears on the backing list
        // appear in it directly. The predicate starts by accepting every row and is replaced by
        // the filter field's listener.
        FilteredList<Row> filteredData = new FilteredList<>(mTableRows, s -> true);
        mTableView.setItems(filteredData);
        setCenter(mTableView);
        // Rows whose device prints as CU get a light blue background on every cell, and other rows
        // get white. Both branches set the style because a recycled row would otherwise keep the
        // colours of the item it showed before.
        mTableView.setRowFactory(row -> new TableRow<Row>() {
            @Override
            public void updateItem(Row item, boolean empty) {
                super.updateItem(item, empty);
                if (item != null && !empty) {
                    if(item.getDevice().equals("CU")) {
                        for (int i = 0; i < getChildren().size(); i++) {
                            ((Labeled) getChildren().get(i)).setTextFill(Color.BLACK);
                            ((Labeled) getChildren().get(i)).setStyle("-fx-background-color: #DBE9F4");
                        }
                    } else {
                        for (int i = 0; i < getChildren().size(); i++) {
                            ((Labeled) getChildren().get(i)).setTextFill(Color.BLACK);
                            ((Labeled) getChildren().get(i)).setStyle("-fx-background-color: white");
                        }
                    }

                } else {
                    // Empty rows reset only the row's own background.
                    setStyle("-fx-background-color: white");
                }
            }
        });

        // Filter
        HBox pane1 = new HBox();
        pane1.setSpacing(2);
        pane1.setAlignment(Pos.CENTER_LEFT);
        TextField filterField = new TextField();
        HBox.setHgrow(filterField, Priority.ALWAYS);
        Label lbl = new Label("Filter");
        pane1.getChildren().add(lbl);
        pane1.getChildren().add(filterField);
        pane1.setPadding(new Insets(0, 0, 1, 0));
        setTop(pane1);

        // Set the filter Predicate whenever the filter changes.
        filterField.textProperty().addListener((observable, oldValue, newValue) -> {
            // Each keystroke builds a new predicate from the current text. Matching is a
            // case-insensitive prefix test, so filter "0a" matches Src 0A12BC34 but not 120A0000.
            filteredData.setPredicate(row -> {
                // If filter text is empty, display all rows.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare each column (except the comment) with the filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                if (row.getNum().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getTime().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getRfLen().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getPort().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getRssi().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getLqi().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getSrc().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getDst().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getPos().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getCmd().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getBmLen().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getOptSeq().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getOptCount().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getHandle().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getDevice().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else if (row.getStatus().toLowerCase().startsWith(lowerCaseFilter)) {
                    return true;
                } else {
                    return false; // Does not match.
                }
            });
        });
    }

    /**
     * Runs on the FX thread. A running reader is stopped first: closing the socket makes its
     * blocking read throw, run() then sees KILL_REQ and sets KILLED, and this loop waits for that.
     * The button label then decides whether to open a new connection or only reset the label, so
     * each click toggles between the two.
     */
    private void onBtnConnectClick() {
        if (mThreadStatus == TASK_STATE.RUNNING) {
            mThreadStatus = TASK_STATE.KILL_REQ;
            try {
                mSocket.close();
                while (mThreadStatus != TASK_STATE.KILLED) {
                    QuietWrapper.sleep(10);
                }
                mSocket = null;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        if (mBtnConnect.getText().equals("Connect")) {
            mSocket = new Socket();
            try {
                // Port 53000 with a 1000 ms connect timeout. The address is saved only after the
                // connect succeeds; a failure leaves the button at Connect with no thread started.
                mSocket.connect(new InetSocketAddress(mTxtAddr.getText(), 53000), 1000);
                mPrefs.put(KEY_LAST_DEVICE, mTxtAddr.getText());
                mInputStream = mSocket.getInputStream();
                mOutputStream = mSocket.getOutputStream();
                mBtnConnect.setText("Disconnect");
                new Thread(this).start();
                // Waiting for run() to report RUNNING means a quick second click sees the live
                // state and does not skip the stop step.
                while (mThreadStatus != TASK_STATE.RUNNING) {
                    QuietWrapper.sleep(10);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            mBtnConnect.setText("Connect");
        }
    }

    private void onBtnLoadConfig() {
        // Replaces mCfg only when the file parses. On an IOException, or when the dialog is
        // cancelled, the previous config stays. XStream may only build types under the enduser
        // model package.
        File file = mFileChooser.showOpenDialog(this.getScene().getWindow());
        if (file == null) return;
        {
            XStream xstream = new XStream(new DomDriver());
            xstream.allowTypesByWildcard(new String[] {"com.ixnorel.bm4.enduser.model.**"});
            try {
                FileReader in = new FileReader(file);
                CfgSystem cfgSystem = (CfgSystem) xstream.fromXML(in);
                in.close();
                mCfg = cfgSystem;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void clearRows() {
        mTableRows.clear();
    }

    public void insertRow(TimeStamp timeStamp, RfPktHeader rfHdr, BmPktHeader bmHdr, byte[] data) {
        // Newest row first, unlike appendRow. Callers must be on the FX thread because the table
        // observes mTableRows.
        mTableRows.add(0, new Row(timeStamp, rfHdr, bmHdr, data));
    }

    public void appendRow(TimeStamp timeStamp, RfPktHeader rfHdr, BmPktHeader bmHdr, byte[] data) {
        // Adds at the end of the list. run() reaches this only through Platform.runLater, which
        // keeps list changes on the FX thread.
        mTableRows.add(new Row(timeStamp, rfHdr, bmHdr, data));
    }

    public ObservableList<Row> getTableRows () {
        return mTableRows;
    }

    /**
     * Reader loop. Each frame is a little-endian 16-bit command, a little-endian 16-bit length,
     * and then that many bytes; for example, 10 00 05 00 followed by five bytes is a CMD_RF_PKT
     * frame with a 5-byte body. Only CMD_RF_PKT frames produce rows.
     */
    @Override
    public void run() {
        // Setting RUNNING first releases the FX thread waiting in onBtnConnectClick.
        mThreadStatus = TASK_STATE.RUNNING;
        try {
            // Tells the device the channel chosen before connecting, in the same one-digit form
            // the spinner listener uses.
            mOutputStream.write(48 + ((Integer)mSpinnerChannel.getValue()).intValue());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        while (mThreadStatus == TASK_STATE.RUNNING) {
            try {
                int cmd =  mInputStream.read();
                        // At end of stream read() returns -1 for each byte, which makes cmd and
                        // len wrong. The length is then negative, which is handled as end of
                        // stream.
                        cmd += mInputStream.read() << 8;
                int len =  mInputStream.read();
                        len += mInputStream.read() << 8;
                // At end of stream, len becomes -1 + (-1 << 8) = -257. A -1 in only the high byte
                // still gives at most 255 - 256 = -1.
                if (len < 0) {
                    throw new EOFException();
                }
                // The length comes from 16 bits, so a body is at most 65535 bytes, and a zero
                // length gives an empty body.
                byte[] data = new byte[len];
                // readFully blocks until all len bytes of data have arrived.
                new DataInputStream(mInputStream).readFully(data);

                Pkt pkt = new Pkt(CMD.lookup(cmd), data);
                sLog.log(Level.FINE, "Eth pkt recv: " + pkt);
                switch (pkt.getCmd()) {
                case CMD_RF_PKT: { // 0x0010
                    // The offset is passed to each reader in turn: a 4-byte timestamp, then the RF
                    // header, then the BM part.
                    DataConvert.Offset offset = new DataConvert.Offset();
                    TimeStamp timeStamp = new TimeStamp(DataConvert.getU32(pkt.getData(), offset));
                    RfPktHeader rfHdr = new RfPktHeader(pkt.getData(), offset);
                    BmPktHeader bmHdr = new BmPktHeader();
                    byte[] payload = new byte[0];
                    // A frame with nothing after the RF header leaves the switch without adding a
                    // row.
                    if (offset.getValue() >= pkt.getData().length) {
                        break;
                    }
                    // The BM command byte is peeked without moving the cursor, so the branch
                    // chosen below still reads it as part of its header.
                    if (BmPktHeader.CMD.lookup(DataConvert.getU8(pkt.getData()[offset.getValue()])) == BmPktHeader.CMD.CMD_UNDEFINED) {
                        System.out.println("Undefined");
                    }
                    // Normal frames get a full BM header parse, and every remaining byte becomes
                    // the payload.
                    if (!BmPktHeader.CMD.lookup(DataConvert.getU8(pkt.getData()[offset.getValue()])).isBootloader()) {
                        bmHdr.initFromByteBuffer(pkt.getData(), offset);
                        payload = new byte[pkt.getData().length - offset.getValue()];
                        System.arraycopy(pkt.getData(), offset.getValue(), payload, 0, payload.length);
                        offset.increment(payload.length);
                    } else {
                        // Bootloader frames have one command byte and one length byte, and no
                        // payload is kept.
                        bmHdr.setCmd(BmPktHeader.CMD.lookup(DataConvert.getU8(pkt.getData(), offset)));
                        bmHdr.setLen(DataConvert.getU8(pkt.getData(), offset));
                        if (bmHdr.getCmd() == BmPktHeader.CMD.CMD_BL_ENQUIRY) {
                            // An enquiry with length 1 names its device type in the next byte,
                            // peeked before the skip below. Any other length is treated as coming
                            // from the CU.
                            if (bmHdr.getLen() == 1) {
                                bmHdr.setDeviceType(DeviceType.lookup(DataConvert.getU8(pkt.getData()[offset.getValue()])));
                            } else {
                                bmHdr.setDeviceType(DeviceType.CU);
                            }
                        }
                        // Skips the bootloader body by its stated length.
                        offset.increment(bmHdr.getLen());
                    }
                    sLog.log(Level.FINE, "RF pkt recv @ " + timeStamp + "us: " + rfHdr + " -- " + bmHdr);
                    byte[] fpayload = payload; // Effectively final copy for the runnable
                    // Row creation and the list change happen later on the FX thread. The header
                    // objects are new for each frame, so the reader does not touch them after
                    // handing them over.
                    javafx.application.Platform.runLater(new Runnable() {
                        @Override public void run() {
                            appendRow(timeStamp, rfHdr, bmHdr, fpayload);
                        }
                    });
                } break;
                default:
                    break;
                }
            } catch (IOException ex) {
                // Wait until the task is stopped.
                while (mThreadStatus == TASK_STATE.RUNNING) {
                    // A read error, including the one forced by closing the socket, does not end
                    // the thread by itself. It idles here until onBtnConnectClick sets KILL_REQ,
                    // and then the outer loop exits.
                    QuietWrapper.sleep(1);
                }
            }
        }
        // Reached only after a stop request. KILLED releases the wait loop in onBtnConnectClick.
        mThreadStatus = TASK_STATE.KILLED;
    }
}
