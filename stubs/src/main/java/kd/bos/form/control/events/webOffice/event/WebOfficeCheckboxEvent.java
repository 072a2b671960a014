package kd.bos.form.control.events.webOffice.event;

/**
 * Stand-in for the kd.bos platform: an editor answer that the stand-in editor never sends.
 */
public class WebOfficeCheckboxEvent {
}
