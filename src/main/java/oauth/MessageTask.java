/*
 * Delivers an error to a session's callback as an OauthResult with the given status and message.
 */
package oauth;

public final class MessageTask implements Runnable {
    public final int statusCode;
    public final int kind;
    public final OauthClient client;
    public final String message;

    public MessageTask(int statusCode, int kind, OauthClient client, String message) {
        this.statusCode = statusCode;
        this.kind = kind;
        this.client = client;
        this.message = message;
    }

    @Override
    public final void run() {
        OauthResult result = new OauthResult();
        result.statusCode = this.statusCode;
        result.statusMsg = this.message;
        this.client.deliver(result);
    }
}
