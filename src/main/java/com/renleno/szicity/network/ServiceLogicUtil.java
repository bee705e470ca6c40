/*
 * Wraps each city-service endpoint as a static blocking call. Each method either builds a URL
 * query from name/value pairs (get) or an XML body from XmlMessages (post), and sends it through
 * HttpHelper. It then gives the reply text to the ResponseParser method that matches that
 * endpoint's format. Both paths resolve the endpoint under the base URL from resources plus
 * "/city/". Both pass the body through checked, so an error body becomes an IOException before any
 * parsing happens. The class holds no state, and its methods are called from background threads,
 * as the AsyncTask classes do.
 */
package com.renleno.szicity.network;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.model.AdultInsuranceModel;
import com.renleno.szicity.model.ArticleListModel;
import com.renleno.szicity.model.ChildrenInsuranceModel;
import com.renleno.szicity.model.ContentListModel;
import com.renleno.szicity.model.ProfileModel;
import com.renleno.szicity.model.ReportInsuranceModel;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.model.StatusDetailModel;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 城市服务接口：组织请求（XML 或查询参数），经 HttpHelper 发往服务器，用 ResponseParser 解析应答。
 */
@SuppressWarnings("rawtypes")
public class ServiceLogicUtil {

	// 服务器地址，取自 R.string.server_base_url
	private static String url(String path) {
		// The base URL is read from SzicityApplication.instance on every call, so the application
		// object must already exist. For path "bindList" the result is the base URL followed by
		// /city/bindList.
		return SzicityApplication.instance.getString(R.string.server_base_url) + "/city/" + path;
	}

	// GET 请求，参数依次为 名,值,名,值...
	private static String get(String path, String... params) throws IOException {
		StringBuilder sb = new StringBuilder(url(path));
		// Pairs are read two at a time, and a trailing name without a value is skipped by the i +
		// 1 < length test. For ("a", "1", "b", null) the loop appends ?a=1&b=, because a null
		// value is sent as an empty string. Names are appended unencoded; only values go through
		// URLEncoder.
		for (int i = 0; i + 1 < params.length; i += 2) {
			sb.append(i == 0 ? "?" : "&").append(params[i]).append("=")
					.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
		}
		// With no pairs the URL has no query string at all, as in getCustomsNotices.
		return checked(HttpHelper.httpGet(sb.toString()));
	}

	// POST XML 请求
	private static String post(String path, String xml) throws IOException {
		return checked(HttpHelper.httpPost(url(path), xml));
	}

	// HttpHelper 出错时返回 null 或 "Error Response: ..."
	private static String checked(String body) throws IOException {
		// ClientProtocolException is an IOException, so callers see one exception type for both
		// transport and server errors. The message keeps the error body.
		if (body == null || body.startsWith("Error Response: ")) {
			throw new ClientProtocolException(body == null ? "no response" : body);
		}
		return body;
	}

	/** 查询用户信息（昵称|头像） */
	public static ResponseModel getUtilityBill(String appId, String appKey, String queryCode)
			throws IOException, JSONException {
		return ResponseParser.parseResult(get("utilityBill", "appId", appId, "appKey", appKey,
				"queryCode", queryCode));
	}

	/** 社保 政策法规 */
	public static StatusDetailModel queryPolicies() throws IOException, JSONException {
		// The XML request uses the same key as the URL path. The social-insurance list queries all
		// follow this pattern and differ only in the parser.
		return ResponseParser.parseDataList(post("policies", XmlMessages.buildRequest("policies")));
	}

	/** 社保 新闻动态 */
	public static StatusDetailModel queryNews() throws IOException, JSONException {
		return ResponseParser.parseDataList(post("news", XmlMessages.buildRequest("news")));
	}

	/** 社保 通知公告 */
	public static StatusDetailModel queryNotices() throws IOException, JSONException {
		return ResponseParser.parseDataList(post("notices", XmlMessages.buildRequest("notices")));
	}

	/** 社保 服务中心 */
	public static StatusDetailModel queryServiceCenters() throws IOException, JSONException {
		return ResponseParser.parseNameDataList(post("serviceCenters",
				XmlMessages.buildRequest("serviceCenters")));
	}

	/** 社保 其他信息（认定、征收） */
	public static StatusDetailModel queryOtherInfo() throws IOException, JSONException {
		return ResponseParser.parseAssessmentLists(post("otherInfo",
				XmlMessages.buildRequest("otherInfo")));
	}

	/** 社康点 */
	public static StatusDetailModel queryHealthPoints(String region) throws IOException, JSONException {
		return ResponseParser.parseContactList(post("healthPoints",
				XmlMessages.buildKeywordRequest("healthPoints", region)));
	}

	/** 社保个人账户信息，mobile 可为 null */
	public static AdultInsuranceModel queryAccountInfo(String pdcode, String mobile)
			throws IOException, JSONException {
		// mobile is passed on unchanged. How a null is written is left to
		// XmlMessages.buildPdcodeRequest.
		return ResponseParser.parsePdInfo(post("accountInfo",
				XmlMessages.buildPdcodeRequest("accountInfo", pdcode, mobile)));
	}

	/** 取消订气服务 */
	public static ResponseModel cancelGasService(String appId, String appKey, String phone, String gasCardNo)
			throws IOException, JSONException {
		// The card is identified by phone rather than by session, and the reply is parsed as a
		// plain result.
		return ResponseParser.parseResult(get("cancelGasService", "appId", appId, "appKey", appKey,
				"phone", phone, "gasCardNo", gasCardNo));
	}

	/** 取消绑定，type：1 社保，2 供电，3 燃气，4 公积金，5 水务 */
	public static ResponseModel cancelBinding(String channelId, String securityKey, String phone, String type)
			throws IOException, JSONException {
		// The query names are channelId and securityKey, not the appId and appKey used by most
		// other calls. Keep this in mind when adding a call to the same endpoint.
		return ResponseParser.parseResult(get("cancelBinding", "channelId", channelId, "securityKey",
				securityKey, "phone", phone, "type", type));
	}

	/** 绑定社保电脑号 */
	public static ResponseModel bindSocialSecurity(String channelId, String securityKey, String phone, String number)
			throws IOException, JSONException {
		return bind("1", channelId, securityKey, phone, number);
	}

	/** 绑定供电户号 */
	public static ResponseModel bindElectricity(String channelId, String securityKey, String phone, String number)
			throws IOException, JSONException {
		return bind("2", channelId, securityKey, phone, number);
	}

	/** 绑定水务户号 */
	public static ResponseModel bindWater(String channelId, String securityKey, String phone, String number)
			throws IOException, JSONException {
		return bind("5", channelId, securityKey, phone, number);
	}

	/**
	 * Shared by the bind wrappers, which differ only in the type code: "1" social security, "2"
	 * electricity, "3" gas (bindGas), "5" water. The query order is channelId, securityKey, phone,
	 * type, number.
	 */
	private static ResponseModel bind(String type, String channelId, String securityKey, String phone, String number)
			throws IOException, JSONException {
		return ResponseParser.parseResult(get("bind", "channelId", channelId, "securityKey", securityKey,
				"phone", phone, "type", type, "number", number));
	}

	/** 绑定公积金账号 */
	public static ResponseModel bindHousingFund(String appId, String appKey, String phone, String idCard,
			String gjjNum) throws IOException, JSONException {
		// Housing fund binding uses the same bind endpoint with type "4", but it cannot use bind()
		// because it adds idCard. appId and appKey are sent under the channelId and securityKey
		// names.
		return ResponseParser.parseResult(get("bind", "channelId", appId, "securityKey", appKey,
				"phone", phone, "type", "4", "number", gjjNum, "idCard", idCard));
	}

	/** 公积金 政策法规，page 页码，rows 条数 */
	public static ResponseModel getFundPolicies(String appId, String appKey, String page, String rows)
			throws IOException, JSONException {
		return fundList("fundPolicies", appId, appKey, page, rows);
	}

	/** 公积金 新闻动态 */
	public static ResponseModel getFundNews(String appId, String appKey, String page, String rows)
			throws IOException, JSONException {
		return fundList("fundNews", appId, appKey, page, rows);
	}

	/** 公积金 通知公告 */
	public static ResponseModel getFundNotices(String appId, String appKey, String page, String rows)
			throws IOException, JSONException {
		return fundList("fundNotices", appId, appKey, page, rows);
	}

	/**
	 * Shared by the three fund list calls. page and rows are passed as strings, so the caller
	 * formats the numbers, e.g. page "1" and rows "10".
	 */
	private static ResponseModel fundList(String path, String appId, String appKey, String page, String rows)
			throws IOException, JSONException {
		return ResponseParser.parseNewsList(get(path, "appId", appId, "appKey", appKey, "page", page,
				"rows", rows));
	}

	/** EMS 邮件查询 */
	public static ResponseModel getEmsInfo(String appId, String appKey, String fromName, String fromPhone,
			String trackNo) throws IOException, JSONException {
		return ResponseParser.parseMailInfo(get("emsInfo", "appId", appId, "appKey", appKey,
				"fromName", fromName, "fromPhone", fromPhone, "trackNo", trackNo));
	}

	/** EMS 下单 */
	public static ResponseModel submitEmsOrder(String appId, String appKey, String phone, String fromName,
			String fromPhone, String fromAddress, String goodsInfo, String toName, String toPhone,
			String toAddress) throws IOException, JSONException {
		return ResponseParser.parseStatusReturnInfo(get("emsOrder", "appId", appId, "appKey", appKey,
				"phone", phone, "fromName", fromName, "fromPhone", fromPhone, "fromAddress", fromAddress,
				"goodsInfo", goodsInfo, "toName", toName, "toPhone", toPhone, "toAddress", toAddress));
	}

	/** EMS 邮件登记 */
	public static ResponseModel registerEms(String appId, String appKey, String phone, String fromName,
			String trackNo, String fromPhone, String toName, String toPhone) throws IOException, JSONException {
		return ResponseParser.parseStatusReturnInfo(get("emsRegister", "appId", appId, "appKey", appKey,
				"phone", phone, "fromName", fromName, "trackNo", trackNo, "fromPhone", fromPhone,
				"toName", toName, "toPhone", toPhone));
	}

	/** 分享给其他号码，phones 以逗号分隔 */
	public static ArticleListModel getGasShare(String appId, String appKey, String phone, String phones,
			String type, String channel) throws IOException, JSONException {
		// The return type is ArticleListModel rather than ResponseModel because the share reply is
		// read by parseContentNameList.
		return ResponseParser.parseContentNameList(get("share", "appId", appId, "appKey", appKey,
				"phone", phone, "phones", phones, "type", type, "channel", channel));
	}

	/** 订气 */
	public static ResponseModel submitGasPayment(String appId, String appKey, String sessionKey, String deviceId,
			String cardNumber, String count, String time) throws IOException, JSONException {
		// Gas ordering identifies the user by sessionKey and deviceId, unlike the phone-based
		// calls. count and time are sent as given.
		return ResponseParser.parseReturnInfo(get("gasPayment", "appId", appId, "appKey", appKey,
				"sessionKey", sessionKey, "deviceId", deviceId, "cardNumber", cardNumber, "count", count,
				"time", time));
	}

	/** 订气状态 */
	public static ResponseModel getGasInfo(String appId, String appKey, String sessionKey, String deviceId,
			String cardNumber) throws IOException, JSONException {
		// Gas status has its own parser, while ordering uses parseReturnInfo.
		return ResponseParser.parseGasInfo(get("gasInfo", "appId", appId, "appKey", appKey,
				"sessionKey", sessionKey, "deviceId", deviceId, "cardNumber", cardNumber));
	}

	/** 燃气电子账单 */
	public static ResponseModel applyGasEmailBill(String appId, String appKey, String sessionKey, String deviceId,
			String cardNumber) throws IOException, JSONException {
		return card("gasEmailBill", appId, appKey, sessionKey, deviceId, cardNumber);
	}

	/** 电费电子账单 */
	public static ResponseModel applyElectricityEmailBill(String appId, String appKey, String deviceId,
			String sessionKey, String cardNumber) throws IOException, JSONException {
		// deviceId comes before sessionKey in this signature, unlike the other card calls. Both
		// are passed to card in card's own order, so the query is identical.
		return card("electricityEmailBill", appId, appKey, sessionKey, deviceId, cardNumber);
	}

	/** 电费信息 */
	public static ResponseModel getElectricityInfo(String appId, String appKey, String sessionKey, String deviceId,
			String cardNumber) throws IOException, JSONException {
		return card("electricityInfo", appId, appKey, sessionKey, deviceId, cardNumber);
	}

	/** 删除燃气卡 */
	public static ResponseModel deleteGasCard(String appId, String appKey, String sessionKey, String deviceId,
			String cardNumber) throws IOException, JSONException {
		return card("deleteGasCard", appId, appKey, sessionKey, deviceId, cardNumber);
	}

	/**
	 * Shared by the gas bill, electricity bill, electricity info and card deletion calls, which
	 * differ only in path. The query order is appId, appKey, sessionKey, deviceId, cardNumber.
	 */
	private static ResponseModel card(String path, String appId, String appKey, String sessionKey,
			String deviceId, String cardNumber) throws IOException, JSONException {
		return ResponseParser.parseResult(get(path, "appId", appId, "appKey", appKey,
				"sessionKey", sessionKey, "deviceId", deviceId, "cardNumber", cardNumber));
	}

	/** 记录业务分享 */
	public static String recordBusinessShare(String code, String phone, String target, String content)
			throws IOException {
		// Returns the checked raw body without parsing, so the caller interprets it.
		return get("businessShare", "code", code, "phone", phone, "target", target, "content", content);
	}

	/** 注销登录 */
	public static HashMap logout(String phone) throws IOException, JSONException {
		// parseStatusMessage returns a map instead of a model.
		return ResponseParser.parseStatusMessage(get("logout", "phone", phone));
	}

	/** 一号通绑定情况（社保、供电、燃气、公积金、水务的编号） */
	public static ResponseModel queryBindState(String appId, String appKey, String phone)
			throws IOException, JSONException {
		return ResponseParser.parseBindState(get("bindState", "appId", appId, "appKey", appKey,
				"phone", phone));
	}

	/** 绑定燃气编号 */
	public static ResponseModel bindGas(String channelId, String securityKey, String phone, String number)
			throws IOException, JSONException {
		return bind("3", channelId, securityKey, phone, number);
	}

	/** 水电气费用，type：2 供电，3 燃气，5 水务 */
	public static ResponseModel getUtilityFee(String appId, String appKey, String type, String number)
			throws IOException, JSONException {
		// One parser, parseWaterFee, serves all three utility types.
		return ResponseParser.parseWaterFee(get("utilityFee", "appId", appId, "appKey", appKey,
				"type", type, "number", number));
	}

	/** 开通手机订气（身份证号 + 燃气卡号） */
	public static ResponseModel openGasService(String appId, String appKey, String phone, String idCard,
			String gasCardNo) throws IOException, JSONException {
		return ResponseParser.parseResult(get("openGasService", "appId", appId, "appKey", appKey,
				"phone", phone, "idCard", idCard, "gasCardNo", gasCardNo));
	}

	/** 绑定的港澳通行证列表 */
	public static ResponseModel getBindList(String appId, String appKey, String phone)
			throws IOException, JSONException {
		// parsePersonList yields a payload whose history holds ProfileModel items, which
		// BindListTask forwards.
		return ResponseParser.parsePersonList(get("bindList", "appId", appId, "appKey", appKey,
				"phone", phone));
	}

	/** 解除港澳通行证绑定 */
	public static ResponseModel unbindPassport(String appId, String appKey, String phone, String passNo)
			throws IOException, JSONException {
		// passNo is the pass number read from the bound item. A payload result of "200" is what
		// UnbindTask treats as success.
		return ResponseParser.parseResult(get("unbindPassport", "appId", appId, "appKey", appKey,
				"phone", phone, "passNo", passNo));
	}

	/** 绑定港澳通行证申请人信息，info 的字段对应见 PassportSignActivity */
	public static ResponseModel bindPassport(String appId, String appKey, String phone, ProfileModel info)
			throws IOException, JSONException {
		// passportParams supplies the whole name/value array, which fills get's varargs directly.
		return ResponseParser.parseReturnInfo(get("bindPassport", passportParams(appId, appKey, phone, info, null)));
	}

	/** 港澳通行证签注邮寄申请，email 为 null 时不发送到 139 邮箱 */
	public static ResponseModel signPassport(String appId, String appKey, String phone, ProfileModel info,
			String email) throws IOException, JSONException {
		return ResponseParser.parseReturnInfo(get("signPassport", passportParams(appId, appKey, phone, info, email)));
	}

	/**
	 * Builds the shared pass field list in a fixed name/value order, with the upper-case query
	 * names kept as they stand. info must not be null. email is always the last pair, so
	 * bindPassport, which passes null, still ends its query with email= and an empty value.
	 */
	private static String[] passportParams(String appId, String appKey, String phone, ProfileModel info,
			String email) {
		return new String[] { "appId", appId, "appKey", appKey, "phone", phone, "TXZH", info.getPassNumber(),
				"TXZYXQ", info.getPassValidity(), "SFZH", info.getIdCard(), "CSRQ", info.getBirthDate(),
				"SQR_XM", info.getApplicantName(), "DWQC", info.getUnitFullName(), "SJHM", info.getRecipientMobile(),
				"SJR_XM", info.getRecipientName(), "SJR_DZ", info.getRecipientAddress(), "SQQWD", info.getRegion(),
				"QZLX", info.getSignType(), "SFMGRY", info.getSensitivePerson(), "HKSZD", info.getLocation(),
				"email", email };
	}

	/** 开通瓶装气订气服务（燃气卡号 + 身份证号），应答为 is_success / return_str */
	public static ResponseModel openGasBooking(String appId, String appKey, String phone, String cardNumber,
			String idNumber) throws IOException, JSONException {
		// Takes the same card and ID pair as openGasService, but under different names
		// (cardNumber/idNumber instead of gasCardNo/idCard) and with a different parser.
		return ResponseParser.parseReturnInfo(get("gasBookingOpen", "appId", appId, "appKey", appKey,
				"phone", phone, "cardNumber", cardNumber, "idNumber", idNumber));
	}

	/** 香港通关视频 通告列表 */
	public static ResponseModel getCustomsNotices() throws IOException, JSONException {
		// The query/ lists use parseNewsList, the same parser as the fund lists, so their records
		// share one model shape.
		return ResponseParser.parseNewsList(get("query/customsNotices"));
	}

	/** 便民热线 列表：title 为分组名，content 每行一个 名称=电话（多个电话以 ; 分隔） */
	public static ResponseModel getHotlines() throws IOException, JSONException {
		return ResponseParser.parseNewsList(get("query/hotlines"));
	}

	/** 更多自助服务 列表 */
	public static ResponseModel getHelpList() throws IOException, JSONException {
		return ResponseParser.parseNewsList(get("query/helpList"));
	}

	/** 服务密码登录，message 为 {"status":"uid|token"} 或错误码 */
	public static ResponseModel loginByPassword(String phone, String password) throws IOException, JSONException {
		// get URL-encodes the password, so special characters reach the server intact.
		return ResponseParser.parseResult(get("login", "phone", phone, "password", password));
	}

	/** 动态密码登录，应答同服务密码登录 */
	public static ResponseModel loginByDynamicPassword(String phone, String dynamicPassword)
			throws IOException, JSONException {
		// Uses the same parser as password login, so callers can handle both replies the same way.
		return ResponseParser.parseResult(get("dynamicLogin", "phone", phone, "dynamicPassword", dynamicPassword));
	}

	/** 申请短信动态密码，message 为 "200|..."、"405" 或 "407" */
	public static ResponseModel sendDynamicPassword(String phone) throws IOException, JSONException {
		return ResponseParser.parseResult(get("dynamicPassword", "phone", phone));
	}

	/** 业务名称和说明，type：1 首页，2 预约办理 */
	public static ContentListModel getCommonData(String type) throws IOException, JSONException {
		// type becomes the XML request key passed to buildRequest, not the path; the path is
		// always commonData.
		return ResponseParser.parseNameContentList(post("commonData", XmlMessages.buildRequest(type)));
	}

	/** 广告列表，第一条广告的 id 存为 ad_id */
	public static ArticleListModel getAdList() throws IOException, JSONException {
		return ResponseParser.parseAdList(get("adList"), true);
	}

	/** 广告详情页地址 */
	public static HashMap getAdUrl(String adId) throws IOException, JSONException {
		return ResponseParser.parseUrlMap(get("adUrl", "id", adId));
	}

	/** 用户账单（话费、公积金、水电气、社保），data.result 为各项金额，未绑定的项不出现 */
	public static ResponseModel getUserBills(String phone) throws IOException, JSONException {
		return ResponseParser.parseResult(get("userBills", "phone", phone));
	}

	/** 检查新版本：status 1 有新版本（validurl 为下载地址，message 为更新说明） */
	public static HashMap checkVersion(String versionCode) throws IOException, JSONException {
		return ResponseParser.parseValidUrlMap(get("version", "versionCode", versionCode));
	}

	/** 登记客户端（登录号码与设备） */
	public static String registerClient(String host, String phone, String deviceId) throws IOException {
		// Unlike the other calls, the host is passed in rather than read from resources, and the
		// query string is built by hand. A null deviceId is sent empty, while phone is encoded
		// directly.
		return checked(HttpHelper.httpGet(host + "/city/clientRegister?phone=" + URLEncoder.encode(phone, "UTF-8")
				+ "&deviceId=" + URLEncoder.encode(deviceId == null ? "" : deviceId, "UTF-8")));
	}

	/** 公积金余额查询（身份证号 + 公积金帐号） */
	public static ResponseModel getFundBalance(String appId, String appKey, String idCard, String gjjNum)
			throws IOException, JSONException {
		return ResponseParser.parseSzfund(get("fundBalance", "appId", appId, "appKey", appKey,
				"idCard", idCard, "gjjNum", gjjNum));
	}

	/** 公积金 常见问题，page 页码（每页 10 条） */
	public static ResponseModel getFundProblems(String appId, String appKey, String page)
			throws IOException, JSONException {
		// Only page is sent; the page size is not a parameter here.
		return ResponseParser.parseNewsList(get("fundProblems", "appId", appId, "appKey", appKey,
				"page", page));
	}

	/** 公积金 微博 */
	public static ResponseModel getFundWeibo(String appId, String appKey) throws IOException, JSONException {
		return ResponseParser.parseTextTimeList(get("fundWeibo", "appId", appId, "appKey", appKey));
	}

	/** 少儿及监护人参保信息 */
	public static ChildrenInsuranceModel queryChildInsurance(String childId, String guardianId)
			throws IOException, JSONException {
		return ResponseParser.parsePersonInfo(post("childInsurance",
				XmlMessages.buildChildrenRequest("childInsurance", childId, guardianId)));
	}

	/** 社保卡挂失 */
	public static ReportInsuranceModel reportLostCard(String pdcode, String idCard)
			throws IOException, JSONException {
		// pdcode and idCard both go into the XML body, and nothing is added to the URL.
		return ResponseParser.parseIdCard(post("lostCard",
				XmlMessages.buildIdcardRequest("lostCard", pdcode, idCard)));
	}

	/** 社保 基金分类信息（养老、失业、工伤、生育、医疗） */
	public static StatusDetailModel queryInsuranceCategories() throws IOException, JSONException {
		return ResponseParser.parseCategoryLists(post("insuranceCategories",
				XmlMessages.buildRequest("insuranceCategories")));
	}

	/** 社保 服务热线 */
	public static StatusDetailModel queryHotlines() throws IOException, JSONException {
		// Uses the same key for path and XML request, but this is a different endpoint from the
		// query/hotlines list read by getHotlines.
		return ResponseParser.parseNameDataList(post("hotlines", XmlMessages.buildRequest("hotlines")));
	}
}
