package app.login;

/**
 * The response side of a CallbackResult.
 */
public class AppConfig {
}
