/*
 * Process-wide client for the social insurance endpoints. Every public query sends a form POST
 * through post, and the JSON queries unwrap the reply with data before parsing. Successful person,
 * bill and payment replies are also stored by title in the information table. The cache readers
 * parse those stored strings with the same parser, so live and cached results come out in one
 * format. Cache access is synchronized on the single instance.
 */
package com.renleno.szicity.view.insurance;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renleno.szicity.R;
import com.renleno.szicity.database.SheBaoDatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社保网站接口：动态密码、登录、参保信息与缴费明细。应答存入 SheBaoDatabaseHelper 的 information 表。
 */
public class InsuranceManager {

	/**
	 * This is created lazily by getInstance, and there is one per process.
	 */
	private static InsuranceManager instance;

	private final Context context;
	private final SheBaoDatabaseHelper dbHelper;

	private InsuranceManager(Context context) {
		this.context = context;
		this.dbHelper = new SheBaoDatabaseHelper(context);
	}

	public static synchronized InsuranceManager getInstance(Context context) {
		if (instance == null) {
			// The application context is stored, so later callers passing other contexts share
			// this instance and the first caller's activity is not retained.
			instance = new InsuranceManager(context.getApplicationContext());
		}
		return instance;
	}

	/** 获取动态验证码，应答为状态码 */
	public String createDynamicPassword(String phone) throws HttpException, IOException {
		// Returns the raw body without JSON unwrapping, and the caller reads the status itself.
		return post("dynamicPassword", "phone", phone);
	}

	/** 验证动态密码，成功时应答含 "|" */
	public String login(String phone, String authCode) throws HttpException, IOException {
		return post("login", "phone", phone, "authCode", authCode);
	}

	/** 登录社保账号：0 成功，1 没有此用户，2 密码不正确，3 手机号不正确 */
	public String queryStatus(String idCard, String password, String phone)
			throws HttpException, IOException {
		// As with the other raw calls, a non-200 reply throws HttpException; any 200 body is
		// returned unchecked.
		return post("status", "idCard", idCard, "password", password, "phone", phone);
	}

	/** 参保人基本信息 */
	public PersonInfo queryPersonInfo(String idCard, String password, String phone)
			throws HttpException, IOException, JSONException {
		// The cast throws ClassCastException if the reply's data field is not a JSON object.
		JSONObject data = (JSONObject) data(post("personInfo", "idCard", idCard, "password",
				password, "phone", phone));
		// Caching runs only after data succeeds, so an error reply never overwrites cached info.
		saveCache("参保人基本信息", data.toString());
		return new InsuranceParser(context).parsePerson(data);
	}

	/** 医保消费明细 */
	public ArrayList queryMedicalBills(String idCard, String password, String phone)
			throws HttpException, IOException, JSONException {
		JSONArray data = (JSONArray) data(post("medicalBills", "idCard", idCard, "password",
				password, "phone", phone));
		saveCache("医保消费明细", data.toString());
		return new InsuranceParser(context).parseRecords(data);
	}

	/** 动态密码，返回服务器的原始应答 */
	public String getAuthCode(String idCard, String password, String phone)
			throws HttpException, IOException {
		return post("authCode", "idCard", idCard, "password", password, "phone", phone);
	}

	public JSONArray queryPensionDetails(String idCard, String password, String phone)
			throws IOException, JSONException {
		// Each of the four details methods passes a fixed type word that also prefixes the cache
		// title. For example, 养老 is stored under 养老保险缴费明细.
		return queryPayments("养老", idCard, password, phone);
	}

	public JSONArray queryInjuryDetails(String idCard, String password, String phone)
			throws IOException, JSONException {
		return queryPayments("工伤", idCard, password, phone);
	}

	public JSONArray queryMedicalDetails(String idCard, String password, String phone)
			throws IOException, JSONException {
		return queryPayments("医疗", idCard, password, phone);
	}

	public JSONArray queryUnemploymentDetails(String idCard, String password, String phone)
			throws IOException, JSONException {
		return queryPayments("失业", idCard, password, phone);
	}

	// 缴费明细；出错时返回 null
	private JSONArray queryPayments(String type, String idCard, String password, String phone)
			throws IOException, JSONException {
		// An HttpException, from a non-200 reply or a non-zero status, becomes null. IO and JSON
		// failures still propagate.
		try {
			JSONArray data = (JSONArray) data(post("payments", "type", type, "idCard", idCard,
					"password", password, "phone", phone));
			saveCache(type + "保险缴费明细", data.toString());
			return data;
		} catch (HttpException e) {
			return null;
		}
	}

	/** 缴费明细按年份分组 */
	public HashMap buildDetailMap(String type, JSONArray array) {
		// A null array, as a failed queryPayments returns, gives an empty map rather than null.
		if (array == null) {
			return new HashMap();
		}
		InsuranceParser parser = new InsuranceParser(context);
		// Pension payments use their own parser; every other type goes to the medical parser with
		// the type passed along.
		if ("养老".equals(type)) {
			return parser.parseEndowmentPayments(array);
		}
		return parser.parseMedicalPayments(type, array);
	}

	/** 缓存的缴费明细 */
	public HashMap getCategoryDetails(String type) {
		// This reads the title written by queryPayments, so type must match the word used there
		// exactly.
		String cached = loadCache(type + "保险缴费明细");
		try {
			// A missing entry gives an empty map through buildDetailMap, and unparsable JSON also
			// gives an empty map.
			return buildDetailMap(type, cached == null ? null : new JSONArray(cached));
		} catch (JSONException e) {
			return new HashMap();
		}
	}

	/** 缓存的参保人信息，没有时返回 null */
	public PersonInfo loadCachedInfo(String title) {
		String cached = loadCache(title);
		try {
			// title must match the one used when saving, such as 参保人基本信息.
			return cached == null ? null : new InsuranceParser(context).parsePerson(new JSONObject(cached));
		} catch (JSONException e) {
			return null;
		}
	}

	/** 缓存的医保消费明细，没有时返回 null */
	public ArrayList getMedicalBillsFromCache() {
		String cached = loadCache("医保消费明细");
		try {
			return cached == null ? null : new InsuranceParser(context).parseRecords(new JSONArray(cached));
		} catch (JSONException e) {
			return null;
		}
	}

	// 应答 {"status":"0","message":"","data":...}，status 非 0 时抛出带 message 的 HttpException
	private Object data(String body) throws HttpException, JSONException {
		JSONObject reply = new JSONObject(body);
		// optString returns "" for a missing status, so a reply without a status also throws.
		if (!"0".equals(reply.optString("status"))) {
			throw new HttpException(reply.optString("message"));
		}
		// get throws JSONException when data is absent, even with status "0".
		return reply.get("data");
	}

	/**
	 * Synchronized on the instance so a read never interleaves with saveCache.
	 */
	private synchronized String loadCache(String title) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("information", new String[] { "context" }, "title=?",
				new String[] { title }, null, null, null);
		try {
			// A row whose stored text is empty counts as no cache.
			if (cursor.moveToFirst() && cursor.getString(0).length() > 0) {
				return cursor.getString(0);
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	private synchronized void saveCache(String title, String value) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("context", value);
		// replace inserts the row, or replaces an existing row that conflicts with it on a unique
		// constraint.
		dbHelper.getWritableDatabase().replace("information", null, values);
	}

	// 表单 POST 到 server_base_url + "/shebao/" + path，参数依次为 名,值,名,值...
	private String post(String path, String... params) throws HttpException, IOException {
		StringBuilder form = new StringBuilder();
		// Names and values are read in pairs, and a trailing name without a value is dropped. For
		// example, ("phone","138","authCode",null) gives phone=138&authCode=. Only values are
		// URL-encoded.
		for (int i = 0; i + 1 < params.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(params[i]).append("=")
					.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
		}
		// The base address comes from a string resource, and path is appended unencoded.
		URL url = new URL(context.getString(R.string.server_base_url) + "/shebao/" + path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Connecting and reading each get 30 seconds; a timeout surfaces as an IOException.
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try {
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 is an error, including other 2xx codes.
			if (conn.getResponseCode() != 200) {
				throw new HttpException("Error Response: " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies the body in 4096-byte chunks until the stream reports its end.
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the response declares.
			return bytes.toString("UTF-8");
		} finally {
			// disconnect runs on every path, including the non-200 throw.
			conn.disconnect();
		}
	}
}
