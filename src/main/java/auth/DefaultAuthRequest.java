/*
 * A concrete auth request that adds no fields to the shared base.
 */
package auth;

public class DefaultAuthRequest extends AuthRequest {
}
