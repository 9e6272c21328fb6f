/*
 * Values shared by every report: the client id and the auth type (1 OauthSession, 2 legacy).
 */
package oauth;

public final class ReportConfig {
    public String clientId;
    public int authType;
}
