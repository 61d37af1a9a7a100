package app.login;

public class LoginSettings {

    /**
     * Extra data a caller passes along with a login launch.
     */
    public static class ExpandData {
    }
}
