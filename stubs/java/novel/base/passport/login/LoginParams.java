// Stand-in for the host's sign-in service (novel.base.passport.*): the parameters of a sign-in request.
package novel.base.passport.login;

public class LoginParams {
}
