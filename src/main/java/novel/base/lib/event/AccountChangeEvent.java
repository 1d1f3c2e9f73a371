package novel.base.lib.event;

/** Posted by the host's sign-in when the reader signs in or out. */
public class AccountChangeEvent {
}
