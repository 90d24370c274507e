package sln.driver;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;

import org.openqa.selenium.remote.Command;
import org.openqa.selenium.remote.CommandExecutor;
import org.openqa.selenium.remote.DriverCommand;
import org.openqa.selenium.remote.ErrorCodes;
import org.openqa.selenium.remote.Response;
import org.openqa.selenium.remote.http.HttpClient;
import org.openqa.selenium.remote.http.W3CHttpCommandCodec;
import org.openqa.selenium.remote.http.W3CHttpResponseCodec;

/**
 * Drives a session that is already running: NEW_SESSION answers with the saved session id instead
 * of starting a browser, and every other command goes to the server that holds the session.
 */
public class AttachCommandExecutor implements CommandExecutor {

	protected final String sessionId;
	protected final HttpClient client;
	protected final W3CHttpCommandCodec commandCodec = new W3CHttpCommandCodec();
	protected final W3CHttpResponseCodec responseCodec = new W3CHttpResponseCodec();

	public AttachCommandExecutor(URL server, String sessionId) {
		this.sessionId = sessionId.trim();
		this.client = HttpClient.Factory.createDefault().createClient(server);
	}

	@Override
	public Response execute(Command command) throws IOException {
		if (DriverCommand.NEW_SESSION.equals(command.getName())) {
			Response response = new Response();
			response.setSessionId(sessionId);
			response.setStatus(ErrorCodes.SUCCESS);
			response.setValue(Collections.emptyMap());
			return response;
		}
		return responseCodec.decode(client.execute(commandCodec.encode(command)));
	}
}
