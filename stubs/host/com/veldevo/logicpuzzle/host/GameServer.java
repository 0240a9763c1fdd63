// Stand-in for the maker's game server (ranking, problem list/download, author list, GP check and payment,
// play log). The GP check and payment are a purchase check: a uid has no free play and no GP unless a test
// calls grant().
package com.veldevo.logicpuzzle.host;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A plain loopback HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1:18765; the app's url_*
 * strings point at http://localhost:18765/&lt;name&gt;.
 * Packs are the files in stubs/host/packs/ (pack text, ids 9001..). Everything else is kept in
 * memory and reset by start().
 * A request it cannot read is answered "0", which every parser of the game rejects.
 */
public class GameServer {
	public static final int PORT = 18765;
	static final int GP_COST = 10;		// game_gp of one play or hint

	static class Pack {
		int m_nId, m_nLevel, m_nSize, m_nDate, m_nTry, m_nClear;
		String m_strAuthor, m_strText;
	}
	static class User {
		int m_nFree, m_nGp, m_nPoint;
		boolean m_bRanked;
		Set<Integer> m_held = new HashSet<>(), m_cleared = new HashSet<>();
		Map<Integer, Integer> m_paid = new HashMap<>();	// packId → GP paid
	}

	private static HttpServer m_server;
	private static TreeMap<Integer, Pack> m_packs;
	private static List<String> m_authors;
	private static Map<String, User> m_users;
	private static Map<String, String> m_trans;		// tran_id → uid
	private static Map<String, String> m_last;		// path → last body
	private static int m_nTranSeq;

	public static synchronized void start() throws Exception {
		if (m_server != null) return;
		m_packs = new TreeMap<>();
		m_authors = new ArrayList<>();
		m_users = new HashMap<>();
		m_trans = new HashMap<>();
		m_last = new HashMap<>();
		File[] files = new File(System.getProperty("basedir", "."), "stubs/host/packs").listFiles();
		for (File f : files) {
			Pack p = readPack(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
			m_packs.put(p.m_nId, p);
		}
		for (Pack p : m_packs.values()) {
			if (!m_authors.contains(p.m_strAuthor)) m_authors.add(p.m_strAuthor);
		}
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		m_server.createContext("/", GameServer::handle);
		m_server.start();
	}

	public static synchronized void stop() {
		if (m_server == null) return;
		m_server.stop(0);
		m_server = null;
	}

	/** Gives a uid free plays and GP (replacing what it had). The only way to get either. */
	public static synchronized void grant(String uid, int freePlays, int gp) {
		User u = user(uid);
		u.m_nFree = freePlays;
		u.m_nGp = gp;
	}

	/** The body of the last request to a path such as "/get_list", or null. */
	public static synchronized String lastBody(String path) {
		return m_last.get(path);
	}

	// Pack text (data.md §2): line 1 id, 3 level, 4 author, 5 date, 8 try, 9 clear, 12 X*Y.
	static Pack readPack(String text) {
		String[] l = text.split("\n");
		Pack p = new Pack();
		p.m_nId = num(l[1]);
		p.m_nLevel = num(l[3]);
		p.m_strAuthor = l[4].substring(0, l[4].indexOf(','));
		p.m_nDate = num(l[5]);
		p.m_nTry = num(l[8]);
		p.m_nClear = num(l[9]);
		String[] xy = l[12].split("\\*");
		p.m_nSize = Math.max(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
		p.m_strText = text;
		return p;
	}

	static int num(String s) {
		return Integer.parseInt(s.substring(0, s.indexOf(',')));
	}

	private static synchronized void handle(HttpExchange ex) {
		String strAns;
		try {
			String path = ex.getRequestURI().getPath();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			m_last.put(path, body);
			strAns = answer(path, body);
		} catch (Exception e) {
			strAns = "0";
		}
		try {
			byte[] b = strAns.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			ex.sendResponseHeaders(200, b.length);
			OutputStream os = ex.getResponseBody();
			os.write(b);
			os.close();
		} catch (Exception e) {
		}
	}

	private static String answer(String path, String body) throws Exception {
		switch (path) {
		case "/logic_rank": return rank(form(body));
		case "/check_new_problem": {
			Set<Integer> held = ids(form(body).get("get_data"));
			int n = 0;
			for (int id : m_packs.keySet()) if (!held.contains(id)) n++;
			return "1,\n" + n;
		}
		case "/check_try_clear": {
			Map<String, String> f = form(body);
			record(f);
			int id = Integer.parseInt(f.get("pack_id"));
			Pack p = m_packs.get(id);
			int nTry = (p == null) ? 0 : p.m_nTry, nClear = (p == null) ? 0 : p.m_nClear;
			for (User u : m_users.values()) {
				if (u.m_held.contains(id) || u.m_cleared.contains(id)) nTry++;
				if (u.m_cleared.contains(id)) nClear++;
			}
			return "1,\n" + nTry + ",\n" + nClear;
		}
		case "/get_list": return packList(form(body));
		case "/get_pack": {
			Pack p = m_packs.get(Integer.parseInt(form(body).get("pack_id")));
			return (p == null) ? "0" : p.m_strText;
		}
		case "/get_author": {
			String strIds = "", strNames = "";
			for (int i = 0; i < m_authors.size(); i++) {
				strIds += (i + 1) + ",";
				strNames += m_authors.get(i) + ",";
			}
			return "1,\n" + m_authors.size() + ",\n" + strIds + "\n" + strNames;
		}
		case "/android_checkfreeplay":
		case "/hint_gp_check": return checkGp(json(body));
		case "/pack_gp_regist":
		case "/pack_gp_regist_au":
		case "/hint_gp_regist": return payGp(json(body));
		case "/android_registplaylog": return "1";
		default: return "0";
		}
	}

	// Ranking reply (checkRecvRankData): 1, total points, ranked users, rank, total clears,
	// class, 3 × (points, plays, clears, clear rate, average time), GP held, GP gained.
	private static String rank(Map<String, String> f) {
		User u = record(f);
		List<Integer> clear = list(f.get("get_clear")), time = list(f.get("get_time"));
		int nGain = 0;
		if ("1".equals(f.get("reward_gp")) && "1".equals(f.get("hint_flg"))) {
			// A clear without hint gives back what the pack cost (a GP a test granted)
			Integer n = u.m_paid.remove(Integer.parseInt(f.get("pack_id")));
			nGain = (n == null) ? 0 : n;
			u.m_nGp += nGain;
		}
		int[] play = new int[4], clr = new int[4], sec = new int[4];
		for (int id : ids(f.get("get_data"))) play[level(id)]++;
		for (int i = 0; i < clear.size(); i++) {
			int lv = level(clear.get(i));
			clr[lv]++;
			sec[lv] += time.get(i);
		}
		String strLv = "";
		int nPoint = 0, nClear = 0;
		for (int lv = 1; lv <= 3; lv++) {
			nPoint += clr[lv] * 100 * lv;
			nClear += clr[lv];
			strLv += clr[lv] * 100 * lv + ",\n" + play[lv] + ",\n" + clr[lv] + ",\n"
					+ String.format(Locale.ROOT, "%.2f", (play[lv] == 0) ? 0.0 : clr[lv] * 100.0 / play[lv]) + ",\n"
					+ ((clr[lv] == 0) ? 0 : sec[lv] / clr[lv]) + ",\n";
		}
		u.m_nPoint = nPoint;
		u.m_bRanked = true;
		int nUsers = 0, nRank = 1;
		for (User o : m_users.values()) {
			if (!o.m_bRanked) continue;
			nUsers++;
			if (o.m_nPoint > nPoint) nRank++;
		}
		return "1,\n" + nPoint + ",\n" + nUsers + ",\n" + nRank + ",\n" + nClear + ",\n"
				+ Math.min(15, nPoint / 500) + ",\n" + strLv + u.m_nGp + ",\n" + nGain;
	}

	// Problem list: packs the client lacks, level (mode_flag, -1/0 = all), size (get_gauge 0 =
	// up to 15, 1 = over 15), author (creator_flag, 0 = all), clear_flag 0 leaves out packs
	// this uid has cleared, new_flag 0 = newest first / 1 = oldest first, at most limit.
	private static String packList(Map<String, String> f) {
		User u = record(f);
		int nLevel = Integer.parseInt(f.get("mode_flag"));
		int nAuthor = Integer.parseInt(f.get("creator_flag"));
		boolean bBig = "1".equals(f.get("get_gauge"));
		List<Pack> hit = new ArrayList<>();
		for (Pack p : m_packs.values()) {
			if (u.m_held.contains(p.m_nId)) continue;
			if (nLevel > 0 && p.m_nLevel != nLevel) continue;
			if (bBig != (p.m_nSize > 15)) continue;
			if (nAuthor > 0 && m_authors.indexOf(p.m_strAuthor) + 1 != nAuthor) continue;
			if ("0".equals(f.get("clear_flag")) && u.m_cleared.contains(p.m_nId)) continue;
			hit.add(p);
		}
		int nSign = "1".equals(f.get("new_flag")) ? 1 : -1;
		hit.sort((a, b) -> nSign * (a.m_nDate != b.m_nDate ? Integer.compare(a.m_nDate, b.m_nDate)
				: Integer.compare(a.m_nId, b.m_nId)));
		int n = Math.min(hit.size(), Integer.parseInt(f.get("limit")));
		String strIds = "";
		for (int i = 0; i < n; i++) strIds += hit.get(i).m_nId + ",";
		return "1,\n" + n + ",\n" + (n == 0 ? "," : strIds);
	}

	// GP check: ret 2 while free plays last, ret 1 + tran_id while GP lasts, else error 3.
	private static String checkGp(Map<String, String> j) throws Exception {
		User u = user(j.get("uid"));
		Integer.parseInt(j.get("qid"));
		if (u.m_nFree > 0) {
			u.m_nFree--;
			return gp(2, u, "", 0, "OK");
		}
		if (u.m_nGp >= GP_COST) {
			String strTran = "t" + (++m_nTranSeq);
			m_trans.put(strTran, j.get("uid"));
			return gp(1, u, strTran, 0, "GPを" + GP_COST + "使用します");
		}
		return gp(0, u, "", 3, "ライフがありません");
	}

	// GP payment: the body has no uid, the tran_id from the check names it.
	private static String payGp(Map<String, String> j) throws Exception {
		int nQid = Integer.parseInt(j.get("qid"));
		String uid = m_trans.remove(String.valueOf(j.get("tran_id")));
		User u = (uid == null) ? new User() : user(uid);
		if (u.m_nGp < GP_COST) return gp(0, u, "", 3, "GPが不足しています");
		u.m_nGp -= GP_COST;
		u.m_paid.put(nQid, GP_COST);
		return gp(1, u, "", 0, "");
	}

	private static String gp(int nRet, User u, String strTran, int nErr, String strMsg) throws Exception {
		return "{\"ret\":" + nRet + ",\"user_gp\":" + u.m_nGp + ",\"game_gp\":" + GP_COST
				+ ",\"tran_id\":\"" + strTran + "\",\"error\":" + nErr + ",\"message\":\""
				+ URLEncoder.encode(strMsg, "UTF-8") + "\"}";
	}

	private static User user(String uid) {
		if (uid == null) throw new IllegalArgumentException();
		return m_users.computeIfAbsent(uid, k -> new User());
	}

	// Takes the held list and adds the cleared list of a uid's request.
	private static User record(Map<String, String> f) {
		User u = user(f.get("uid"));
		u.m_held = ids(f.get("get_data"));
		u.m_cleared.addAll(ids(f.get("get_clear")));
		return u;
	}

	private static int level(int id) {
		Pack p = m_packs.get(id);
		// built-in packs (priset_problem_001..020): levels 1 (ids 1-5), 2 (6-12), 3 (13-20)
		return (p != null) ? p.m_nLevel : (id <= 5) ? 1 : (id <= 12) ? 2 : 3;
	}

	// "&key=value&..." with unencoded values
	private static Map<String, String> form(String body) {
		Map<String, String> f = new HashMap<>();
		for (String s : body.split("&")) {
			int i = s.indexOf('=');
			if (i > 0) f.put(s.substring(0, i), s.substring(i + 1));
		}
		return f;
	}

	// "json=" + URL-encoded flat JSON object of strings and numbers
	private static Map<String, String> json(String body) throws Exception {
		if (!body.startsWith("json=")) throw new IllegalArgumentException();
		String s = URLDecoder.decode(body.substring(5), "UTF-8");
		Map<String, String> j = new HashMap<>();
		Matcher m = Pattern.compile("\"(\\w+)\":(?:\"([^\"]*)\"|(-?\\d+))").matcher(s);
		while (m.find()) j.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
		return j;
	}

	// "1,2,3," (every entry followed by a comma, empty list "")
	private static List<Integer> list(String s) {
		List<Integer> l = new ArrayList<>();
		for (String v : s.split(",")) if (!v.isEmpty()) l.add(Integer.parseInt(v));
		return l;
	}

	private static Set<Integer> ids(String s) {
		return new HashSet<>(list(s));
	}
}
