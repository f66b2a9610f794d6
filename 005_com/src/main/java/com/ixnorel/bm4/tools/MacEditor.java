package com.ixnorel.bm4.tools;

import com.ixnorel.bm4.enduser.model.ComPacket;
import com.ixnorel.common.lib.DataConvert;
import com.ixnorel.common.lib.IxnorelLookAndFeel;
import com.ixnorel.common.libusb.Libusb;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.ByteBuffer;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class MacEditor extends JPanel {

	private static final long serialVersionUID = -7248884393476219799L;
	private JSpinner mSpinnerMac;
	private final PointerByReference mRefCtx;

	public MacEditor() {
		mRefCtx = new PointerByReference();
		Libusb.libusb_init(mRefCtx);
		initComponents();

	}

	void initComponents() {
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0, 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		setLayout(gridBagLayout);

		mSpinnerMac = new JSpinner();
		mSpinnerMac.setModel(new SpinnerNumberModel(new Long(0), new Long(0x00000L), new Long(0xFFFFFFFFFFFFL), new Long(1)));
		final GridBagConstraints gbc_SpinnerMac = new GridBagConstraints();
		gbc_SpinnerMac.fill = GridBagConstraints.HORIZONTAL;
		gbc_SpinnerMac.insets = new Insets(0, 0, 5, 5);
		gbc_SpinnerMac.gridx = 0;
		gbc_SpinnerMac.gridy = 0;
		add(mSpinnerMac, gbc_SpinnerMac);

		JButton btnRead = new JButton("Read");
		btnRead.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onBtnReadClick();
			}
		});
		GridBagConstraints gbc_btnRead = new GridBagConstraints();
		gbc_btnRead.insets = new Insets(0, 0, 5, 5);
		gbc_btnRead.gridx = 1;
		gbc_btnRead.gridy = 0;
		add(btnRead, gbc_btnRead);

		JButton btnWrite = new JButton("Write");
		btnWrite.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				onBtnWriteClick();
			}
		});
		GridBagConstraints gbc_btnWrite = new GridBagConstraints();
		gbc_btnWrite.insets = new Insets(0, 0, 5, 5);
		gbc_btnWrite.gridx = 2;
		gbc_btnWrite.gridy = 0;
		add(btnWrite, gbc_btnWrite);

		((JSpinner.DefaultEditor) mSpinnerMac.getEditor()).getTextField().setFormatterFactory(new MyFormatterFactory());

	}

	private void onBtnWriteClick() {
		final byte data[] = new byte[10];
		DataConvert.setU32(-1411391189L, data, 0);
		long mac = ((Number) mSpinnerMac.getValue()).longValue();
		data[4] = (byte) ((mac >> 40) & 0xFF);
		data[5] = (byte) ((mac >> 32) & 0xFF);
		data[6] = (byte) ((mac >> 24) & 0xFF);
		data[7] = (byte) ((mac >> 16) & 0xFF);
		data[8] = (byte) ((mac >> 8) & 0xFF);
		data[9] = (byte) ((mac >> 0) & 0xFF);
		ComPacket pkt = new ComPacket(ComPacket.CMD.CMD_SET_MAC_ADDR, data);
		pkt = sendReceive(pkt);
		if (pkt == null) {
			return;
		}
		if (pkt.getCmd() == ComPacket.CMD.CMD_SET_MAC_ADDR) {
			System.out.println("onBtnWriteClick OK");
		}
	}

	private void onBtnReadClick() {
		ComPacket pkt = new ComPacket(ComPacket.CMD.CMD_GET_MAC_ADDR);
		pkt = sendReceive(pkt);
		if (pkt == null) {
			return;
		}
		if (pkt.getCmd() == ComPacket.CMD.CMD_GET_MAC_ADDR) {
			long value = ((long) (pkt.getData()[0] & 0xFF)) * 0x10000000000L;
			value += ((long) (pkt.getData()[1] & 0xFF)) * 0x100000000L;
			value += ((long) (pkt.getData()[2] & 0xFF)) * 0x1000000L;
			value += ((long) (pkt.getData()[3] & 0xFF)) * 0x10000L;
			value += ((long) (pkt.getData()[4] & 0xFF)) * 0x100L;
			value += ((long) (pkt.getData()[5] & 0xFF)) * 0x1L;
			mSpinnerMac.setValue(value);

		}
	}

	final static private byte EP_OUT = (byte) 0x02;
	final static private byte EP_IN = (byte) 0x82;

	public ComPacket sendReceive(ComPacket pkt) {
		final Pointer device = Libusb.libusb_open_device_with_vid_pid(mRefCtx.getValue(), 0x1FC9, 0x7701);
		if (device == null) {
			return null;
		}
		int r = Libusb.libusb_set_configuration(device, 1);
		System.out.println("libusb_set_configuration result= " + r);
		r = Libusb.libusb_claim_interface(device, 0);
		System.out.println("libusb_set_configuration result= " + r);
		IntByReference segLen = new IntByReference();
		r = Libusb.libusb_bulk_transfer(device, EP_OUT, ByteBuffer.wrap(pkt.getBuffer()), pkt.getBuffer().length, segLen, 100);
		System.out.println("libusb_bulk_transfer result= " + r);
		final byte[] rxData = new byte[64];
		segLen = new IntByReference();
		r = Libusb.libusb_bulk_transfer(device, EP_IN, ByteBuffer.wrap(rxData), rxData.length, segLen, 500);
		System.out.println("libusb_bulk_transfer result= " + r);
		Libusb.libusb_close(device);
		if (r != 0) {
			return null;
		}
		// TODO get usb returned length
		pkt = new ComPacket(rxData);
		return pkt;

	}

	public static void main(String[] args) {
		IxnorelLookAndFeel.setAsCurrent();
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(new MacEditor());
		frame.setSize(400, 80);
		frame.setVisible(true);
	}

	private static class HexFormatter extends DefaultFormatter {
		private static final long serialVersionUID = 3098025864881873416L;

		@Override
		public Object stringToValue(final String text) throws ParseException {
			try {
				return Long.valueOf(text, 16);
			} catch (final NumberFormatException e) {
				throw new ParseException(text, 0);
			}
		}

		@Override
		public String valueToString(final Object value) throws ParseException {
			return String.format("%012X", (Long) value);
		}
	}

	private static class MyFormatterFactory extends DefaultFormatterFactory {

		private static final long serialVersionUID = -5020045079936029406L;

		@Override
		public JFormattedTextField.AbstractFormatter getDefaultFormatter() {
			return new HexFormatter();
		}
	};
}
