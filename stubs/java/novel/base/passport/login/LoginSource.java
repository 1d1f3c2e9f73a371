// Stand-in for the host's sign-in service (novel.base.passport.*): where a sign-in request comes from.
package novel.base.passport.login;

public class LoginSource {
    public LoginSource(String from, String page, String source) {
    }
}
