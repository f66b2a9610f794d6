/*
 * Exposes the libusb-1.0 C library to Java through JNA direct mapping: static native methods stand
 * for its functions, Structure subclasses mirror its structs, and constant interfaces hold its
 * codes. The static initializer binds the library when the class loads, before any native method
 * runs. The demo main shows the call order the functions need: init a context, get the device
 * list, read each descriptor, open, configure and claim a matching device, transfer, then release,
 * close, free the list and exit the context.
 */
package com.ixnorel.common.libusb;

import com.ixnorel.common.lib.NativeLibLoader;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class Libusb implements Library {

    static {
		// The loader's file name is what Native.register binds to; registering in the static block
		// means every native method is linked before its first call.
		NativeLibLoader loaderLibUsb = new NativeLibLoader("libusb-1.0");
	    // Bind the native methods of this class to the loaded library
	    Native.register(loaderLibUsb.getFileName());
    }


    /**
     * Mirrors libusb's version struct, which libusb_get_version returns by value; four unsigned
     * 16-bit values map to Java shorts.
     */
    public static class LibusbVersion extends Structure {
        public short major, minor, micro, nano;

        public LibusbVersion() {}
        public LibusbVersion(short major, short minor, short micro, short nano) {
            this.major = major;
            this.minor = minor;
            this.micro = micro;
            this.nano = nano;
        }

        /**
         * For example, major 1, minor 0, micro 26 and nano 0 print as 1.0.26.0.
         */
        public String toString() {
            return major + "." + minor + "." + micro + "." + nano;
        }

        /**
         * JNA lays the fields out in memory in exactly this order, so it must list every public
         * field in the C declaration order.
         */
        protected List<String> getFieldOrder() {
            return Arrays.asList("major", "minor", "micro", "nano");
        }
    }

    /**
     * Most int-returning native calls give LIBUSB_SUCCESS or one of these negative codes;
     * libusb_get_device_list instead returns a device count when it is zero or more.
     */
    public interface Error {
        int LIBUSB_SUCCESS = 0,
            LIBUSB_ERROR_IO = -1,
            LIBUSB_ERROR_INVALID_PARAM = -2,
            LIBUSB_ERROR_ACCESS = -3,
            LIBUSB_ERROR_NO_DEVICE = -4,
            LIBUSB_ERROR_NOT_FOUND = -5,
            LIBUSB_ERROR_BUSY = -6,
            LIBUSB_ERROR_TIMEOUT = -7,
            LIBUSB_ERROR_OVERFLOW = -8,
            LIBUSB_ERROR_PIPE = -9,
            LIBUSB_ERROR_INTERRUPTED = -10,
            LIBUSB_ERROR_NO_MEM = -11,
            LIBUSB_ERROR_NOT_SUPPORTED = -12,
            LIBUSB_ERROR_OTHER = -99;
    }

    /**
     * Levels for libusb_set_debug, from NONE (silent) up to DEBUG (most verbose).
     */
    public interface LogLevel {
        int LIBUSB_LOG_LEVEL_NONE = 0,
                LIBUSB_LOG_LEVEL_ERROR = 1,
                LIBUSB_LOG_LEVEL_WARNING = 2,
                LIBUSB_LOG_LEVEL_INFO = 3,
                LIBUSB_LOG_LEVEL_DEBUG = 4;
    }

    /**
     * Java has no unsigned types, so uint8_t fields become bytes and uint16_t fields become
     * shorts; a vendor id of 0xABCD reads as -21555, and values must be masked with 0xFF or 0xFFFF
     * to get them unsigned.
     */
    public static class UsbDeviceDescriptor extends Structure {
        public byte /*  uint8_t  */   bLength;
        public byte /*  uint8_t  */   bDescriptorType;
        public short/* uint16_t */bcdUSB;
        public byte /*  uint8_t  */   bDeviceClass;
        public byte /*  uint8_t  */   bDeviceSubClass;
        public byte /*  uint8_t  */   bDeviceProtocol;
        public byte /*  uint8_t  */   bMaxPacketSize0;
        public short/* uint16_t */idVendor;
        public short/* uint16_t */idProduct;
        public short/* uint16_t */bcdDevice;
        public byte /*  uint8_t  */   iManufacturer;
        public byte /*  uint8_t  */   iProduct;
        public byte /*  uint8_t  */ iSerialNumber;
        public byte /*  uint8_t  */ bNumConfigurations;

        /**
         * Formatter prints a negative Short as unsigned for %X, so that same vendor id still shows
         * as ABCD.
         */
        public String toString() {
            return String.format("%04X:%04X", idVendor, idProduct);
        }

        protected List<String> getFieldOrder() {
            return Arrays.asList("bLength",
                    "bDescriptorType",
                    "bcdUSB",
                    "bDeviceClass",
                    "bDeviceSubClass",
                    "bDeviceProtocol",
                    "bMaxPacketSize0",
                    "idVendor",
                    "idProduct",
                    "bcdDevice",
                    "iManufacturer",
                    "iProduct",
                    "iSerialNumber",
                    "bNumConfigurations");
        }

    }


    /**
     * Initialize libusb.
     *
     * \param ctx Output location for context pointer.
     * \returns 0 on success, or a LIBUSB_ERROR code on failure
     * \see libusb_exit()
     */
    public static native int libusb_init(PointerByReference ctx);

    /**
     * Set log level
     *
     * \param ctx Context (can be null)
     * \param level Log level
     */
    public static native void libusb_set_debug(Pointer ctx, int level);


    /**
     * Returns a pointer to a C string naming the error code; read it with getString(0).
     */
    public static native Pointer libusb_error_name(int errcode);

    /**
     * Returns the version of library
     *
     * \returns the library version
     */
    public static native LibusbVersion libusb_get_version();

    public static native int libusb_clear_halt(Pointer handle, byte endpoint);

    /**
     * Reset a device
     *
     * \param ctx Device handle
     */
    public static native int libusb_reset_device(Pointer ctx);

    /**
     * Get usb device list
     *
     * \param ctx Context (can be null)
     * \param list Output list(native memory)
     * \returns number of devices in list, or LIBUSB_ERROR_CODE
     */
    public static native int libusb_get_device_list(Pointer ctx, PointerByReference list);

    /**
     * A nonzero unref_devices also drops one reference from each listed device; zero leaves their
     * counts as they are.
     */
    public static native void libusb_free_device_list(Pointer list, int unref_devices);

    public static native int libusb_get_device_descriptor(Pointer device, UsbDeviceDescriptor desc);

    public static native int libusb_open(Pointer device, PointerByReference dev_handle);

    public static native Pointer libusb_open_device_with_vid_pid(Pointer ctx, int vendor_id, int product_id);

    public static native int libusb_set_configuration(Pointer dev_handle, int configuration);

    public static native int libusb_claim_interface(Pointer dev_handle, int interface_number);

    /**
     * Sends length bytes from data; transferred receives the count actually moved, and timeout is
     * in milliseconds.
     */
    public static native int libusb_bulk_transfer(Pointer dev_handle, byte endpoint, ByteBuffer data, int length, IntByReference transferred, int timeout);

    public static native int libusb_interrupt_transfer(Pointer dev_handle, byte endpoint, ByteBuffer data, int length, IntByReference transferred, int timeout);

    public static native int libusb_release_interface(Pointer dev_handle, int interface_number);

    public static native void libusb_close(Pointer dev_handle);

    /**
     * Close libusb session
     *
     * \param ctx Context (can be null)
     */
    public static native void libusb_exit(Pointer ctx);

    /**
     * Bus number and address are uint8_t in C, so values above 127 come back negative here.
     */
    public static native byte libusb_get_bus_number(Pointer dev);

    public static native byte libusb_get_device_address(Pointer dev);


    public static void main(String[] args) {
        try {

            // The version call needs no context, so it can run before libusb_init.
            System.out.println("Libusb version = " + libusb_get_version());

            PointerByReference refCtx = new PointerByReference();
            // On failure no context exists, so the method returns without calling libusb_exit.
            int r = libusb_init(refCtx);
            if (r != Error.LIBUSB_SUCCESS)
                return;

            // Get device list
            PointerByReference refDevices = new PointerByReference();
            int count = libusb_get_device_list(refCtx.getValue(), refDevices);
            // The native list ends in a null entry; reading count pointers leaves that terminator
            // out.
            Pointer [] devices = refDevices.getValue().getPointerArray(0,count);

            // Get descriptor for each device
            for (Pointer device : devices) {
                UsbDeviceDescriptor descriptor = new UsbDeviceDescriptor();
                // JNA writes the native descriptor back into the Java fields after the call
                // returns.
                r = libusb_get_device_descriptor(device, descriptor);
                if (r == Error.LIBUSB_SUCCESS) {
				    System.out.println(String.format("Found 0x%04X:0x%04X", descriptor.idVendor, descriptor.idProduct));

				    // Open device
				    PointerByReference refHandle = new PointerByReference();
				    // halt device
				    byte halt[] = {
				            0x05, 0x00, 0x01,
                            0x00, 0x20, 0x00
                    };
				    // Comparing signed shorts with these constants works because both are below
				    // 0x8000 and so keep their sign.
				    if (descriptor.idVendor == 0x0471 && descriptor.idProduct == 0x0003) {
                        r = libusb_open(device, refHandle);
                        if (r == Error.LIBUSB_SUCCESS) {
				            System.out.println(String.format("Open succes 0x%04X:0x%04X", descriptor.idVendor, descriptor.idProduct));
				            // The configuration has to be set before interface 0 can be claimed;
				            // each failure closes the handle so it is not left open.
				            r = libusb_set_configuration(refHandle.getValue(), 1);
							if (r != Error.LIBUSB_SUCCESS) {
								libusb_close(refHandle.getValue());
							} else {
								r = libusb_claim_interface(refHandle.getValue(), 0);
								if (r != Error.LIBUSB_SUCCESS) {
									libusb_close(refHandle.getValue());
								} else {
									// Send halt byte sequence
									IntByReference len = new IntByReference();
									// Endpoint 0x02 has bit 7 clear, so it is an OUT endpoint; the
									// six bytes of halt are written with a one-second timeout.
									r = libusb_bulk_transfer(refHandle.getValue(), (byte)0x02, ByteBuffer.wrap(halt), 6, len , 1000 );
									// The interface is released before the handle is closed,
									// undoing the claim in reverse order.
									libusb_release_interface(refHandle.getValue(), 0);
                                    libusb_close(refHandle.getValue());
                                }
                            }
                        }
                    }


                }
            }

            // The list is freed only after the loop, since every device pointer used above points
            // into it.
            libusb_free_device_list(refDevices.getValue(), 0);

            // Exit comes last because the list and handles all belong to this context.
            libusb_exit(refCtx.getValue());

        }
        catch(Exception e) {
            System.out.println("Exception");
        }
    }

}
