// Stand-in for the host's sign-in service (novel.base.passport.*): where a sign-in request comes from.
package novel.base.passport.login;

public class LoginSource {
    public final String from;
    public final String page;
    public final String source;

    public LoginSource(String from, String page, String source) {
        this.from = from;
        this.page = page;
        this.source = source;
    }
}
