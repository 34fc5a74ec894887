/*
 * Stand-in for the servers pm3 talks to, on 127.0.0.1 port 80 (stubs/hosts and the pm3.sw2 and
 * pm3.pagos settings point the app here):
 * - /ws/pm3/ (database 1) and /sw2/ (database 2): the company's web service, each over its own H2
 *   database in MySQL mode made from schema.sql beside this file. index.php runs the posted sql and
 *   answers the rows changed; index2.php answers the rows as a JSON array of objects keyed by column,
 *   or null; index3.php answers kits and produccion from the stand-in's tables. Every other proceso
 *   belongs to the dispatch server, which is not rebuilt: the request (its pairs as sent) is stored
 *   as one row of solicitudes and the answer is that row's number.
 * - /maps/api/directions/json: a straight route from origin to destination with its distance.
 * - /paysysTx/rest/performCustomerPayment: a billing stand-in that always declines, echoing what it was sent.
 * Run it from the project's folder (README).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class ServidorStub {

	interface Respuesta {
		String de(HttpExchange ex) throws Exception;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/ws/pm3/", manejador(baseDeDatos("pm3")));
		server.createContext("/sw2/", manejador(baseDeDatos("sw2")));
		server.createContext("/maps/api/directions/json", manejador(ServidorStub::ruta));
		server.createContext("/paysysTx/rest/performCustomerPayment", manejador(ServidorStub::pago));
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		System.out.println("stand-in listening on 127.0.0.1:80");
	}

	/** Answers 200 with what r gives, or 500 with the error's message. */
	static HttpHandler manejador(Respuesta r) {
		return ex -> {
			int estado = 200;
			String texto;
			try {
				texto = r.de(ex);
			} catch (Exception e) {
				estado = 500;
				texto = String.valueOf(e.getMessage());
			}
			byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			ex.sendResponseHeaders(estado, bytes.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
		};
	}

	static Respuesta baseDeDatos(String nombre) throws SQLException {
		String url = "jdbc:h2:mem:" + nombre + ";MODE=MySQL;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1";
		try (Connection c = DriverManager.getConnection(url); Statement st = c.createStatement()) {
			st.execute("RUNSCRIPT FROM 'stubs/server/schema.sql'");
		}
		return ex -> {
			String cuerpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			Map<String, String> p = pares(cuerpo, charset(ex));
			String pagina = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
			try (Connection c = DriverManager.getConnection(url); Statement st = c.createStatement()) {
				switch (pagina) {
					case "index.php":
						return String.valueOf(st.executeUpdate(p.get("sql")));
					case "index2.php":
						return json(st.executeQuery(p.get("sql")), "null");
					case "index3.php":
						return proceso(c, p, cuerpo);
					default:
						throw new IllegalArgumentException("no such page: " + pagina);
				}
			}
		};
	}

	static String proceso(Connection c, Map<String, String> p, String cuerpo) throws SQLException {
		switch (String.valueOf(p.get("proceso"))) {
			case "kits":
				return json(consulta(c, "SELECT clv, pz, hab, vir FROM kits WHERE em = ? AND cl = ? AND pr = ? ORDER BY clv",
						p.get("em"), p.get("cl"), p.get("pr")), "null");
			case "produccion":
				return json(consulta(c, "SELECT cliente, producto, SUM(cantidad) AS cantidad FROM produccion"
						+ " WHERE em = ? AND fecha BETWEEN ? AND ? GROUP BY cliente, producto ORDER BY cliente, producto",
						p.get("em"), p.get("f1"), p.get("f2")), "0");
			default:
				PreparedStatement ps = c.prepareStatement("INSERT INTO solicitudes (proceso, pares) VALUES (?, ?)", Statement.RETURN_GENERATED_KEYS);
				ps.setString(1, p.get("proceso"));
				ps.setString(2, cuerpo);
				ps.executeUpdate();
				ResultSet rs = ps.getGeneratedKeys();
				rs.next();
				return rs.getString(1);
		}
	}

	static ResultSet consulta(Connection c, String sql, String... valores) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < valores.length; i++)
			ps.setString(i + 1, valores[i]);
		return ps.executeQuery();
	}

	/** The rows as a JSON array of objects keyed by column label, every value a string; vacio when there are none. */
	static String json(ResultSet rs, String vacio) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		StringBuilder sb = new StringBuilder();
		while (rs.next()) {
			sb.append(sb.length() == 0 ? "[{" : ",{");
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String valor = rs.getString(i);
				sb.append(i > 1 ? "," : "").append(cadena(md.getColumnLabel(i))).append(':').append(valor == null ? "null" : cadena(valor));
			}
			sb.append('}');
		}
		return sb.length() == 0 ? vacio : sb.append(']').toString();
	}

	static String cadena(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\')
				sb.append('\\').append(ch);
			else if (ch < 0x20)
				sb.append(String.format("\\u%04x", (int) ch));
			else
				sb.append(ch);
		}
		return sb.append('"').toString();
	}

	static Charset charset(HttpExchange ex) {
		String tipo = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		int i = tipo.indexOf("charset=");
		return i < 0 ? StandardCharsets.UTF_8 : Charset.forName(tipo.substring(i + 8).trim());
	}

	static Map<String, String> pares(String texto, Charset cs) {
		Map<String, String> p = new LinkedHashMap<>();
		if (texto != null && !texto.isEmpty())
			for (String par : texto.split("&")) {
				String[] kv = par.split("=", 2);
				p.put(URLDecoder.decode(kv[0], cs), kv.length > 1 ? URLDecoder.decode(kv[1], cs) : "");
			}
		return p;
	}

	static String ruta(HttpExchange ex) {
		Map<String, String> q = pares(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
		String[] o = q.get("origin").split(","), d = q.get("destination").split(",");
		double la1 = Double.parseDouble(o[0]), lo1 = Double.parseDouble(o[1]);
		double la2 = Double.parseDouble(d[0]), lo2 = Double.parseDouble(d[1]);
		double a = Math.pow(Math.sin(Math.toRadians(la2 - la1) / 2), 2)
				+ Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(Math.toRadians(lo2 - lo1) / 2), 2);
		long metros = Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
		String distancia = String.format(Locale.ROOT, "{\"text\":\"%.1f km\",\"value\":%d}", metros / 1000.0, metros);
		String inicio = "{\"lat\":" + la1 + ",\"lng\":" + lo1 + "}", fin = "{\"lat\":" + la2 + ",\"lng\":" + lo2 + "}";
		return "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"distance\":" + distancia
				+ ",\"start_location\":" + inicio + ",\"end_location\":" + fin + "}]}]}";
	}

	static String pago(HttpExchange ex) throws IOException {
		String enviado = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		return "{\"aprobado\":false,\"mensaje\":\"Pago rechazado\",\"enviado\":" + cadena(enviado) + "}";
	}
}
