package Activation;

/** Anchor class: PassTable loads the window icon /128x128.png through it. */
public class AboutDialog {
}
