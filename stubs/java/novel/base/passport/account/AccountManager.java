// Stand-in for the host's sign-in service (novel.base.passport.*): one signed-in reader, only the members
// the novel page calls.
package novel.base.passport.account;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return true;
    }
}
