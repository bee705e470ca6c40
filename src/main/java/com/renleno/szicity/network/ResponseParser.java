/*
 * Turns JSON response strings from the server into the app's model objects or plain HashMaps, with
 * one static method per response shape and no shared fields between calls. Each method parses the
 * whole string with org.json and copies the top-level status and message, or resultCode and
 * resultMsg. It then walks into data, data.result or a named array to fill a typed model. Methods
 * built on opt* calls turn missing keys into empty strings and skip non-object array entries,
 * while methods using get* calls throw JSONException when a key is absent, so callers must handle
 * both. The only side effect is in parseAdList, which can store the first ad's id in
 * PreferenceStore when called as a query.
 */
package com.renleno.szicity.network;

import android.util.Log;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.model.ArticleListModel;
import com.renleno.szicity.model.PageResultModel;
import com.renleno.szicity.model.AdultInsuranceModel;
import com.renleno.szicity.model.GasStatusInformationModel;
import com.renleno.szicity.model.ChildrenInsuranceModel;
import com.renleno.szicity.model.ComprehensiveModel;
import com.renleno.szicity.model.ContentListModel;
import com.renleno.szicity.model.EmsInformationModel;
import com.renleno.szicity.model.GasAndVisaModel;
import com.renleno.szicity.model.GasInformationModel;
import com.renleno.szicity.model.HouseFundWeiBoModel;
import com.renleno.szicity.model.InsuranceListModel;
import com.renleno.szicity.model.ProfileModel;
import com.renleno.szicity.model.ReportInsuranceModel;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.model.SheKangDianModel;
import com.renleno.szicity.model.StatusDetailModel;
import com.renleno.szicity.model.TitleAndContentModel;
import com.renleno.szicity.model.TitleAndTimeAndContentModel;
import com.renleno.szicity.model.WaterBusinessModel;
import com.renleno.szicity.model.YiHaoTongBindStateModel;
import com.renleno.szicity.util.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *把服务器返回的JSON字符串解析为模型对象或HashMap。
 */
public class ResponseParser {
	
	/**
	 * 解析状态和消息，
	 * 为HashMap对象。
	 * @param body 服务器响应的JSON信息. 
	 * @return 键值对形式:[String-String]形式
	 * @throws JSONException
	 */
	public static HashMap parseStatusMessage(String body) throws JSONException {
		// status和message返回信息
		HashMap map = new HashMap();
		// JSONTokener.nextValue returns whatever value starts the text, so a body whose top level
		// is an array or a bare string makes the cast on the next line throw ClassCastException
		// rather than JSONException.
		JSONTokener jsonParser = new JSONTokener(body);
		JSONObject jsonObject = (JSONObject) jsonParser.nextValue(); // 将JSON形式的字符串转换为JSONObject对象
		if (jsonObject != null) {
			// getString throws JSONException when status or message is missing, so a body lacking
			// either key yields no map at all, never a half-filled one.
			map.put("status", jsonObject.getString("status"));
			map.put("message", jsonObject.getString("message"));
		}
		// The map holds two string values; a numeric status such as 0 comes back as the string "0"
		// because getString converts non-string values to their text.
		return map;
	}
	
	/**
	 * 解析状态、消息和data中的result，
	 * 为ResponseModel对象。
	 * @param body
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static ResponseModel parseResult(String body) throws UnsupportedEncodingException, JSONException {
		ResponseModel responseModel = null;
		JSONObject jsonObject = null;
		
		// Encodes the body with the default charset and decodes it as UTF-8; naming the charset is
		// why this method declares UnsupportedEncodingException.
		String str = new String(body.getBytes(), "UTF-8");
		// The constructor throws JSONException for malformed text or a top level that is not an
		// object, so the method either throws or returns a filled ResponseModel.
		jsonObject = new JSONObject(str);
		
		if (jsonObject != null) {
			responseModel = new ResponseModel();
			// optString gives "" for a missing key, so a response without status or message still
			// produces a model with empty strings rather than failing.
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			responseModel.setStatus(status);
			responseModel.setMessage(message);
			
			// optJSONObject returns null when data is absent or is not an object, for example an
			// array or a string, and the payload then keeps an unset result.
			JSONObject jsonObject2 = jsonObject.optJSONObject("data");
			
			ComprehensiveModel comprehensiveModel = new ComprehensiveModel();
			// Result is only assigned when data is an object; otherwise the ComprehensiveModel is
			// attached without it.
			if (jsonObject2 != null) {
				// optString on a nested object or array returns its JSON text, so Result holds raw
				// JSON when "result" is structured. For example, {"result":{"a":1}} gives the
				// string {"a":1}. A missing "result" gives "".
				String result = jsonObject2.optString("result");
				comprehensiveModel.setResult(result);
			}
			
			// The payload is attached on every path that builds a model, so a returned
			// ResponseModel always carries a ComprehensiveModel even when data was missing.
			responseModel.setPayload(comprehensiveModel);
		}
		
		return responseModel;
	}

	/**
	 * 解析广告列表
	 * @param data
	 * @param isQuery
	 * @return
	 * @throws JSONException
	 */
	public static ArticleListModel parseAdList(String data, boolean isQuery) throws JSONException {
		// Starts with an empty model that is returned unchanged when resultCode is empty, so an
		// empty title means the response carried no usable code.
		ArticleListModel result = new ArticleListModel();
		JSONTokener jsonParser = new JSONTokener(data);
		JSONObject jsonObject = (JSONObject) jsonParser.nextValue();

		// getString throws when resultCode is missing and turns a numeric code into its decimal
		// string, which is why later checks compare against the text "0".
		String resultCode = jsonObject.getString("resultCode");
		if (resultCode == null || resultCode.equals("")) {
			return result;
		}

		// The title and content fields of the article model are used to hold resultCode and
		// resultMsg.
		result.setTitle(resultCode);
		result.setContent(jsonObject.getString("resultMsg"));

		// Unlike resultCode, ads is optional: a missing or non-array value leaves Items unset and
		// skips the preference write below.
		JSONArray ads = jsonObject.optJSONArray("ads");
		if (ads != null) {
			ArrayList items = new ArrayList();
			for (int i = 0; i < ads.length(); i++) {
				// 注意这个类型转换
				HashMap map = new HashMap();
				// Each element must be an object carrying all eight keys; a non-object element
				// fails the cast and a missing key throws, so one bad ad discards the whole
				// response.
				JSONObject ad = (JSONObject) ads.get(i);
				map.put("id", ad.getString("id"));
				map.put("title", ad.getString("title"));
				map.put("mode", ad.getString("mode"));
				map.put("content", ad.getString("content"));
				map.put("pic", ad.getString("pic"));
				map.put("playtime", ad.getString("playtime"));
				map.put("scantype", ad.getString("scantype"));
				map.put("hasAdUrl", ad.getString("hasAdUrl"));
				items.add(map);
			}
			result.setItems(items);
			// The first ad's id is persisted only when the caller asked for a query and the server
			// reported code "0"; any other code only returns the parsed list.
			if (isQuery && result != null && result.getTitle().equals("0")) {
				// getItems returns the list just set, so index 0 is the first ad in the order the
				// server sent them.
				ArrayList adItems = result.getItems();
				// mode不为1时保存第一条广告的id
				if (!adItems.isEmpty() && !((String) ((HashMap) adItems.get(0)).get("mode")).equals("1")) {
					// Reached for any first-ad mode other than exactly "1", including an empty
					// mode; an empty ads array never gets here, so it writes nothing to ad_id.
					PreferenceStore ps = PreferenceStore.init(SzicityApplication.appContext);
					// 保存adid
					ps.putString("ad_id", (String) ((HashMap) adItems.get(0)).get("id"));
				}
			}
		}

		// Returned even when ads was absent, in which case Items stays unset while title and
		// content hold the code and message.
		return result;
	}

	/**
	 * 解析data中的szfund，message不为ok时返回null
	 * @param body
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static ResponseModel parseSzfund(String body) throws UnsupportedEncodingException, JSONException {
		ResponseModel responseModel = null;
		JSONObject jsonObject = null;

		// Same UTF-8 round trip as parseResult, so the same two exceptions can escape.
		String str = new String(body.getBytes(), "UTF-8");
		jsonObject = new JSONObject(str);

		if (jsonObject != null) {
			// The model is created before the message check but is dropped if that check fails.
			responseModel = new ResponseModel();
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			// Any message other than exactly "ok" makes the method return null; this includes "OK"
			// and a missing message read as "", so callers must null-check before reading status.
			if (!message.equals("ok")) {
				return null;
			} else {
				responseModel.setStatus(status);
				responseModel.setMessage(message);

				JSONObject jsonObject2 = jsonObject.optJSONObject("data");

				ComprehensiveModel comprehensiveModel = new ComprehensiveModel();
				if (jsonObject2 != null) {
					// Reads the szfund key in place of result; a nested object or array there
					// arrives as its JSON text, and a missing key gives "".
					String result = jsonObject2.optString("szfund");
					comprehensiveModel.setResult(result);
				}

				responseModel.setPayload(comprehensiveModel);
			}
		}

		// Null comes only from the message check; otherwise the model carries status, message and
		// a payload.
		return responseModel;
	}
	
	/**
	 * 解析pdcode等信息
	 * @param body
	 * @return
	 * @throws JSONException
	 */
	public static AdultInsuranceModel parsePdInfo(String body) throws JSONException {
		AdultInsuranceModel adultInsuranceModel = null;
		JSONObject jsonObject = null;

		// Parsed directly without the UTF-8 round trip, so only JSONException can escape;
		// malformed text throws it.
		jsonObject = new JSONObject(body);

		if (jsonObject != null) {
			adultInsuranceModel = new AdultInsuranceModel();
			
			// Every field sits at the top level of the response, not under data, and each missing
			// one becomes "" instead of failing.
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			String pdcode = jsonObject.optString("pdcode");
			String pdstcd = jsonObject.optString("pdstcd");
			String pdedst = jsonObject.optString("pdedst");
			String pdmest = jsonObject.optString("pdmest");
			String pdidst = jsonObject.optString("pdidst");
			String pdlbst = jsonObject.optString("pdlbst");
			String babal = jsonObject.optString("babal");
			String ppyue = jsonObject.optString("ppyue");
			
			// Status and message travel on the same object as the pd fields, so callers check
			// success on this model rather than on a ResponseModel.
			adultInsuranceModel.setStatus(status);
			adultInsuranceModel.setMessage(message);
			adultInsuranceModel.setPdcode(pdcode);
			adultInsuranceModel.setPdstcd(pdstcd);
			adultInsuranceModel.setPdedst(pdedst);
			adultInsuranceModel.setPdmest(pdmest);
			adultInsuranceModel.setPdidst(pdidst);
			adultInsuranceModel.setPdlbst(pdlbst);
			adultInsuranceModel.setBabal(babal);
			adultInsuranceModel.setPpyue(ppyue);
		}

		return adultInsuranceModel;
	}
	
	/**
	 * 解析grcode等个人信息
	 * @param body
	 * @return
	 * @throws JSONException
	 */
	public static ChildrenInsuranceModel parsePersonInfo(String body) throws JSONException {
		ChildrenInsuranceModel childrenInsuranceModel = null;
		JSONObject jsonObject = null;

		// Same direct parse as parsePdInfo; a body that is not a JSON object throws JSONException.
		jsonObject = new JSONObject(body);

		if (jsonObject != null) {
			childrenInsuranceModel = new ChildrenInsuranceModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			// The gr fields are read from the top level alongside status; numeric JSON values
			// arrive as their string form through optString.
			String grcode = jsonObject.optString("grcode");
			String grhm18 = jsonObject.optString("grhm18");
			String grxm = jsonObject.optString("grxm");
			String grjtdz = jsonObject.optString("grjtdz");
			String grhkdz = jsonObject.optString("grhkdz");
			String grzh1 = jsonObject.optString("grzh1");
			String grzh2 = jsonObject.optString("grzh2");
			
			childrenInsuranceModel.setStatus(status);
			childrenInsuranceModel.setMessage(message);
			childrenInsuranceModel.setGrCode(grcode);
			childrenInsuranceModel.setGrHm18(grhm18);
			childrenInsuranceModel.setGrXm(grxm);
			childrenInsuranceModel.setGrJtdz(grjtdz);
			childrenInsuranceModel.setGrHkdz(grhkdz);
			childrenInsuranceModel.setGrZh1(grzh1);
			childrenInsuranceModel.setGrZh2(grzh2);
		}

		// Returns a model whenever parsing succeeds, with "" for any absent field.
		return childrenInsuranceModel;
	}

	/**
	 * 解析pdcode和idcard
	 * @param body
	 * @return
	 * @throws JSONException
	 */
	public static ReportInsuranceModel parseIdCard(String body) throws JSONException {
		ReportInsuranceModel reportInsurance = null;
		JSONObject jsonObject = null;

		// Only status, message, pdcode and idcard are read; any other key in the body is ignored.
		jsonObject = new JSONObject(body);

		if (jsonObject != null) {
			reportInsurance = new ReportInsuranceModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			String pdcode = jsonObject.optString("pdcode");
			String idcard = jsonObject.optString("idcard");
			
			reportInsurance.setStatus(status);
			reportInsurance.setMessage(message);
			reportInsurance.setPdcode(pdcode);
			reportInsurance.setIdcard(idcard);
		}

		// A successful parse always returns a model, never null.
		return reportInsurance;
	}

	/**
	 * 解析水费
	 * @param body
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static ResponseModel parseWaterFee(String body) throws UnsupportedEncodingException, JSONException {
		ResponseModel responseModel = null;
		JSONObject jsonObject = null;

		String str = new String(body.getBytes(), "UTF-8");
		jsonObject = new JSONObject(str);

		if (jsonObject != null) {
			responseModel = new ResponseModel();
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");

			responseModel.setStatus(status);
			responseModel.setMessage(message);

			// Missing or non-object data leaves both the result text and the water model empty.
			JSONObject jsonObject2 = jsonObject.optJSONObject("data");

			ComprehensiveModel comprehensiveModel = new ComprehensiveModel();
			WaterBusinessModel waterBusinessModel = new WaterBusinessModel();
			if (jsonObject2 != null) {
				// data.result is read twice: here as text for Result, and just below as an object
				// for the typed fields.
				String result = jsonObject2.optString("result");
				comprehensiveModel.setResult(result);
				
				// If result is an array or a plain string, optJSONObject gives null and the water
				// model keeps unset fields.
				JSONObject jsonObject3 = jsonObject2.optJSONObject("result");
				if (jsonObject3 != null) {
					// Keys are matched case-sensitively, so WaterMoney and OweFeeTotalMoney must
					// keep their capitals.
					String waterMoney = jsonObject3.optString("WaterMoney");
					String oweFeeTotalMoney = jsonObject3.optString("OweFeeTotalMoney");
					
					waterBusinessModel.setWaterMoney(waterMoney);
					waterBusinessModel.setOweFeeTotalMoney(oweFeeTotalMoney);
				}
			}
			// A WaterBusinessModel is set on every path, even one with no fields filled, so the
			// payload's water value is not null for models built here.
			comprehensiveModel.setWater(waterBusinessModel);

			responseModel.setPayload(comprehensiveModel);
		}

		return responseModel;
	}

	/**
	 * 解析text和time列表
	 * @param body
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static ResponseModel parseTextTimeList(String body) throws UnsupportedEncodingException, JSONException {
		ResponseModel responseModel = null;
		JSONObject jsonObject = null;

		String str = new String(body.getBytes(), "UTF-8");
		jsonObject = new JSONObject(str);

		if (jsonObject != null) {
			responseModel = new ResponseModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			responseModel.setStatus(status);
			responseModel.setMessage(message);

			JSONObject jsonObject2 = jsonObject.optJSONObject("data");

			ComprehensiveModel comprehensiveModel = new ComprehensiveModel();
			// Holds the item being built; a fresh instance is created for each element so list
			// entries never share state.
			HouseFundWeiBoModel houseFundWeiBoModel = null;
			List<HouseFundWeiBoModel> list = new ArrayList<HouseFundWeiBoModel>();
			if (jsonObject2 != null) {
				String result = jsonObject2.optString("result");
				comprehensiveModel.setResult(result);

				// An array result fills the details list; an object or string result leaves the
				// list empty while Result still holds the raw text.
				JSONArray jsonArray2 = jsonObject2.optJSONArray("result");
				if (jsonArray2 != null) {
					for (int i = 0; i < jsonArray2.length(); i++) {
						// Non-object elements such as strings or nulls are skipped, so the list
						// can be shorter than the array; for example [{"text":"a"},5] gives one
						// entry with text "a" and time "".
						JSONObject jsonObject3 = jsonArray2.optJSONObject(i);
						if (jsonObject3 != null) {
							houseFundWeiBoModel = new HouseFundWeiBoModel();
							String text = jsonObject3.optString("text");
							String time = jsonObject3.optString("time");
							houseFundWeiBoModel.setText(text);
							houseFundWeiBoModel.setTime(time);
							list.add(houseFundWeiBoModel);
						}
					}
				}
			}
			// The list is set even when empty, so details are present whether or not data held an
			// array.
			comprehensiveModel.setDetails(list);
			responseModel.setPayload(comprehensiveModel);
		}

		return responseModel;
	}
	
	/**
	 * 解析社保、供电、燃气、公积金和水务的号码
	 * @param body
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static ResponseModel parseBindState(String body) throws UnsupportedEncodingException, JSONException {
		ResponseModel responseModel = null;
		JSONObject jsonObject = null;

		String str = new String(body.getBytes(), "UTF-8");
		jsonObject = new JSONObject(str);

		if (jsonObject != null) {
			responseModel = new ResponseModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			responseModel.setStatus(status);
			responseModel.setMessage(message);

			// Absent or non-object data skips all five service lookups and leaves the bind-state
			// model unfilled.
			JSONObject jsonObject2 = jsonObject.optJSONObject("data");

			ComprehensiveModel comprehensiveModel = new ComprehensiveModel();
			YiHaoTongBindStateModel yiHaoTongBindStateModel = new YiHaoTongBindStateModel();
			if (jsonObject2 != null) {
				String result = jsonObject2.optString("result");
				comprehensiveModel.setResult(result);

				// Each of the five bound services sits under its own key inside data.result, and
				// any of them may be missing independently.
				JSONObject jsonObject3 = jsonObject2.optJSONObject("result");
				if (jsonObject3 != null) {
					JSONObject shebao = jsonObject3.optJSONObject("biansb");	//社保
					JSONObject gongdian = jsonObject3.optJSONObject("biangd"); //供电
					JSONObject ranqi = jsonObject3.optJSONObject("bianrq"); //燃气
					JSONObject gjj = jsonObject3.optJSONObject("bianzfgjj"); //公积金
					JSONObject water = jsonObject3.optJSONObject("biansw"); //水务
					
					// A missing service object leaves its number unset on the model, which differs
					// from the "" given when the object exists but lacks the number key.
					if (shebao != null) {
						String shebao_number = shebao.optString("shebao_number");
						yiHaoTongBindStateModel.setShebaoNumber(shebao_number);
					}
					if (gongdian != null) {
						String gongdian_number = gongdian.optString("gongdian_number");
						yiHaoTongBindStateModel.setGongdianNumber(gongdian_number);
					}
					if (ranqi != null) {
						String ranqi_number = ranqi.optString("ranqi_number");
						yiHaoTongBindStateModel.setRanqiNumber(ranqi_number);
					}
					if (gjj != null) {
						// The housing-fund entry uses gjj_num rather than a _number suffix and is
						// the only entry that also carries id_card.
						String gjj_number = gjj.optString("gjj_num");
						String id_card = gjj.optString("id_card");
						yiHaoTongBindStateModel.setGjjNum(gjj_number);
						yiHaoTongBindStateModel.setIdCard(id_card);
					}
					if (water != null) {
						String water_number = water.optString("water_number");
						yiHaoTongBindStateModel.setWaterNumber(water_number);
					}
				}
			}
			
			// The bind-state model is attached on every path, filled or not.
			comprehensiveModel.setBindState(yiHaoTongBindStateModel);
			responseModel.setPayload(comprehensiveModel);
		}

		return responseModel;
	}

	/**
	 * 解析便民热线
	 * @param body
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static ResponseModel parseNewsList(String body) throws UnsupportedEncodingException, JSONException {
		ResponseModel responseModel = null;
		JSONObject jsonObject = null;

		String str = new String(body.getBytes(), "UTF-8");
		jsonObject = new JSONObject(str);
		
		// Logs the entire parsed response, every record included, at debug level before any field
		// is read.
		Log.d("便民热线", jsonObject.toString());

		if (jsonObject != null) {
			responseModel = new ResponseModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			responseModel.setStatus(status);
			responseModel.setMessage(message);

			JSONObject jsonObject2 = jsonObject.optJSONObject("data");

			ComprehensiveModel comprehensiveModel = new ComprehensiveModel();
			TitleAndContentModel titleAndContentModel = null;
			List<TitleAndContentModel> list = new ArrayList<TitleAndContentModel>();
			if (jsonObject2 != null) {
				String result = jsonObject2.optString("result");
				// total_rows is kept as text and stored through setMessage on the payload, so the
				// row count is read from the ComprehensiveModel, not from the outer ResponseModel.
				String total_rows = jsonObject2.optString("total_rows");
				comprehensiveModel.setResult(result);
				comprehensiveModel.setMessage(total_rows);
				
				// When result is an array, each title/content object becomes one record;
				// non-object elements are skipped.
				JSONArray jsonArray2 = jsonObject2.optJSONArray("result");
				if (jsonArray2 != null) {
					for (int i = 0; i < jsonArray2.length(); i++) {
						JSONObject jsonObject3 = jsonArray2.optJSONObject(i);
						if (jsonObject3 != null) {
							titleAndContentModel = new TitleAndContentModel();
							String title = jsonObject3.optString("title");
							String content = jsonObject3.optString("content");
							titleAndContentModel.setTitle(title);
							titleAndContentModel.setContent(content);
							list.add(titleAndContentModel);
						}
					}
				}
			}

			// Records are set even when empty, so an absent or non-array result gives an empty
			// list.
			comprehensiveModel.setRecords(list);

			responseModel.setPayload(comprehensiveModel);
		}

		return responseModel;
	}
	
	/**
	 * 解析is_success和return_str
	 * @param body
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static ResponseModel parseReturnInfo(String body) throws UnsupportedEncodingException, JSONException {
		ResponseModel responseModel = null;
		JSONObject jsonObject = null;

		String str = new String(body.getBytes(), "UTF-8");
		jsonObject = new JSONObject(str);

		if (jsonObject != null) {
			responseModel = new ResponseModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			responseModel.setStatus(status);
			responseModel.setMessage(message);

			JSONObject jsonObject2 = jsonObject.optJSONObject("data");

			ComprehensiveModel comprehensiveModel = new ComprehensiveModel();
			// The same GasAndVisaModel container is used by this method and the four parsers after
			// it; here only IsSuccess and ReturnStr are filled.
			GasAndVisaModel gasAndVisaModel = new GasAndVisaModel();
			if (jsonObject2 != null) {
				String result = jsonObject2.optString("result");
				comprehensiveModel.setResult(result);
				
				// is_success and return_str are read only when data.result is an object; otherwise
				// the container keeps unset fields.
				JSONObject jsonObject3 = jsonObject2.optJSONObject("result");
				
				if (jsonObject3 != null) {
					String isSuccess = jsonObject3.optString("is_success");
					String returnStr = jsonObject3.optString("return_str");
					
					gasAndVisaModel.setIsSuccess(isSuccess);
					gasAndVisaModel.setReturnStr(returnStr);
				}
			}
			// The container is attached on every path, so a model built here always has a gas
			// entry.
			comprehensiveModel.setGas(gasAndVisaModel);

			responseModel.setPayload(comprehensiveModel);
		}

		return responseModel;
	}
	
	/**
	 * 解析is_success、return_str及燃气信息
	 * @param body
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static ResponseModel parseGasInfo(String body) throws UnsupportedEncodingException, JSONException {
		ResponseModel responseModel = null;
		JSONObject jsonObject = null;

		String str = new String(body.getBytes(), "UTF-8");
		jsonObject = new JSONObject(str);

		if (jsonObject != null) {
			responseModel = new ResponseModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			responseModel.setStatus(status);
			responseModel.setMessage(message);

			JSONObject jsonObject2 = jsonObject.optJSONObject("data");

			ComprehensiveModel comprehensiveModel = new ComprehensiveModel();
			GasAndVisaModel gasAndVisaModel = new GasAndVisaModel();
			if (jsonObject2 != null) {
				String result = jsonObject2.optString("result");
				comprehensiveModel.setResult(result);
				
				JSONObject jsonObject3 = jsonObject2.optJSONObject("result");
				
				if (jsonObject3 != null) {
					
					String isSuccess = jsonObject3.optString("is_success");
					// return_str may be plain text or an object; optString keeps it either way, as
					// JSON text for an object, and the object form is also taken apart below.
					String returnStr = jsonObject3.optString("return_str");
					JSONObject returnObject = jsonObject3.optJSONObject("return_str");
					
					gasAndVisaModel.setIsSuccess(isSuccess);
					gasAndVisaModel.setReturnStr(returnStr);
					
					// Detailed gas information is attached only when return_str is an object, so a
					// plain text message leaves GasInformation unset.
					if (returnObject != null) {
						
						GasInformationModel gasInformationModel = new GasInformationModel();
						
						// Keys mix cases, such as CanisterCount and gas_Status, and must match the
						// server's spelling exactly.
						String canisterCount = returnObject.optString("CanisterCount");
						String sendTime = returnObject.optString("SendTime");
						String serNo = returnObject.optString("SerNo");
						String gasStatus = returnObject.optString("gas_Status");
						String address = returnObject.optString("Address");
						String totalFee = returnObject.optString("TotalFee");
						
						gasInformationModel.setCanisterCount(canisterCount);
						gasInformationModel.setSendTime(sendTime);
						gasInformationModel.setSerNo(serNo);
						gasInformationModel.setGasStatus(gasStatus);
						gasInformationModel.setAddress(address);
						gasInformationModel.setTotalFee(totalFee);
						
						gasAndVisaModel.setGasInformation(gasInformationModel);
					}
				}
			}
			comprehensiveModel.setGas(gasAndVisaModel);

			responseModel.setPayload(comprehensiveModel);
		}

		return responseModel;
	}
	
	/**
	 * 解析is_success、return_str及cardno和id_card
	 * @param body
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static ResponseModel parseCardInfo(String body) throws UnsupportedEncodingException, JSONException {
		ResponseModel responseModel = null;
		JSONObject jsonObject = null;

		String str = new String(body.getBytes(), "UTF-8");
		jsonObject = new JSONObject(str);

		if (jsonObject != null) {
			responseModel = new ResponseModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			responseModel.setStatus(status);
			responseModel.setMessage(message);

			JSONObject jsonObject2 = jsonObject.optJSONObject("data");

			ComprehensiveModel comprehensiveModel = new ComprehensiveModel();
			GasAndVisaModel gasAndVisaModel = new GasAndVisaModel();
			if (jsonObject2 != null) {
				String result = jsonObject2.optString("result");
				comprehensiveModel.setResult(result);
				
				JSONObject jsonObject3 = jsonObject2.optJSONObject("result");
				
				if (jsonObject3 != null) {
					String isSuccess = jsonObject3.optString("is_success");
					String returnStr = jsonObject3.optString("return_str");
					// As in parseGasInfo, the card details are attached only when "return_str"
					// is a JSON object. When it is a plain string, GasStatusInformation is not set.
					JSONObject returnObject = jsonObject3.optJSONObject("return_str");
					
					gasAndVisaModel.setIsSuccess(isSuccess);
					gasAndVisaModel.setReturnStr(returnStr);
					
					if (returnObject != null) {
						
						GasStatusInformationModel cardInfoModel = new GasStatusInformationModel();
						
						// cardno and id_card are read from the return_str object and stored on a
						// GasStatusInformationModel, which is the holder the container exposes for
						// them.
						String cardNo = returnObject.optString("cardno");
						String idCard = returnObject.optString("id_card");
						
						cardInfoModel.setCardno(cardNo);
						cardInfoModel.setIdCard(idCard);
						
						gasAndVisaModel.setGasStatusInformation(cardInfoModel);
					}
				}
			}
			// The container is attached whether or not card details were found.
			comprehensiveModel.setGas(gasAndVisaModel);

			responseModel.setPayload(comprehensiveModel);
		}

		return responseModel;
	}
	
	/**
	 * 解析status和return_str
	 * @param body
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static ResponseModel parseStatusReturnInfo(String body) throws UnsupportedEncodingException, JSONException {
		ResponseModel responseModel = null;
		JSONObject jsonObject = null;

		String str = new String(body.getBytes(), "UTF-8");
		jsonObject = new JSONObject(str);

		if (jsonObject != null) {
			responseModel = new ResponseModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			responseModel.setStatus(status);
			responseModel.setMessage(message);

			JSONObject jsonObject2 = jsonObject.optJSONObject("data");

			ComprehensiveModel comprehensiveModel = new ComprehensiveModel();
			GasAndVisaModel gasAndVisaModel = new GasAndVisaModel();
			if (jsonObject2 != null) {
				String result = jsonObject2.optString("result");
				comprehensiveModel.setResult(result);
				
				JSONObject jsonObject3 = jsonObject2.optJSONObject("result");
				
				if (jsonObject3 != null) {
					// Here the nested key is status, not is_success, but it is stored through
					// setIsSuccess so callers read it the same way as in parseReturnInfo.
					String resultStatus = jsonObject3.optString("status");
					String returnStr = jsonObject3.optString("return_str");
					
					gasAndVisaModel.setIsSuccess(resultStatus);
					gasAndVisaModel.setReturnStr(returnStr);
				}
			}
			// The container is set on every path, with IsSuccess and ReturnStr unset when
			// data.result is not an object.
			comprehensiveModel.setGas(gasAndVisaModel);

			responseModel.setPayload(comprehensiveModel);
		}

		return responseModel;
	}
	
	/**
	 * 解析status、return_str及邮寄信息
	 * @param body
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static ResponseModel parseMailInfo(String body) throws UnsupportedEncodingException, JSONException {
		// Starts as null and stays null unless return_str is an object, so the later
		// setEmsInformation call may pass null.
		EmsInformationModel emsInformationModel = null;
		ResponseModel responseModel = null;
		JSONObject jsonObject = null;

		String str = new String(body.getBytes(), "UTF-8");
		jsonObject = new JSONObject(str);

		if (jsonObject != null) {
			responseModel = new ResponseModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			responseModel.setStatus(status);
			responseModel.setMessage(message);

			JSONObject jsonObject2 = jsonObject.optJSONObject("data");

			ComprehensiveModel comprehensiveModel = new ComprehensiveModel();
			GasAndVisaModel gasAndVisaModel = new GasAndVisaModel();
			if (jsonObject2 != null) {
				String result = jsonObject2.optString("result");
				comprehensiveModel.setResult(result);
				
				JSONObject jsonObject3 = jsonObject2.optJSONObject("result");
				
				if (jsonObject3 != null) {
					// As in parseStatusReturnInfo, the nested status value is stored in the
					// IsSuccess field.
					String isSuccess = jsonObject3.optString("status");
					String returnStr = jsonObject3.optString("return_str");
					
					gasAndVisaModel.setIsSuccess(isSuccess);
					gasAndVisaModel.setReturnStr(returnStr);
					
					JSONObject returnObject = jsonObject3.optJSONObject("return_str");
					if (returnObject != null) {
						
						emsInformationModel = new EmsInformationModel();
						
						String mailStatus = returnObject.optString("mail_status");
						String mailAdder = returnObject.optString("mail_adder");
						String mailDate = returnObject.optString("mail_date");
						// The mail keys are lower-case and mixed: mail_status, mail_adder and
						// mail_date use underscores but mailcode does not.
						String mailCode = returnObject.optString("mailcode");
						
						emsInformationModel.setMailStatus(mailStatus);
						emsInformationModel.setMailAdder(mailAdder);
						emsInformationModel.setMailDate(mailDate);
						emsInformationModel.setMailCode(mailCode);
					}
				}
			}
			// Called on every path, so a missing or plain-text return_str leaves EmsInformation
			// explicitly null rather than untouched.
			gasAndVisaModel.setEmsInformation(emsInformationModel);
			comprehensiveModel.setGas(gasAndVisaModel);

			responseModel.setPayload(comprehensiveModel);
		}

		return responseModel;
	}
	
	/**
	 * 解析data中的title、content和time列表
	 */
	public static StatusDetailModel parseDataList(String content) throws JSONException {
		StatusDetailModel model = null;
		JSONObject jsonObject = null;

		// Parsed as given, without the UTF-8 round trip; a malformed body throws JSONException.
		jsonObject = new JSONObject(content);
		if (jsonObject != null) {
			model = new StatusDetailModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			model.setStatus(status);
			model.setMessage(message);

			InsuranceListModel insuranceListModel = new InsuranceListModel();
			List list = new ArrayList();
			
			// data is stored twice: as its JSON text in Title, and below as a parsed list of
			// records.
			String data = jsonObject.optString("data");
			insuranceListModel.setTitle(data);
			
			// If data is missing or not an array the loop is skipped and an empty list is used.
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// Non-object elements are skipped, so the record count can be lower than the
					// array length.
					JSONObject object = jsonArray.optJSONObject(i);
					if (object != null) {
						TitleAndTimeAndContentModel model2 = new TitleAndTimeAndContentModel();
						String title = object.optString("title");
						String content2 = object.optString("content");
						String time = object.optString("time");
						
						model2.setTitle(title);
						model2.setContent(content2);
						model2.setTime(time);
						
						list.add(model2);
					}
				}
				
				// Both branches set MedicalRecords, so the list is empty rather than unset when
				// data holds no array.
				insuranceListModel.setMedicalRecords(list);
			} else {
				insuranceListModel.setMedicalRecords(list);
			}
			model.setDetail(insuranceListModel);
		}

		return model;
	}
	
	/**
	 * 解析data中的name、content和time列表
	 */
	public static StatusDetailModel parseNameDataList(String content) throws JSONException {
		StatusDetailModel model = null;
		JSONObject jsonObject = null;

		jsonObject = new JSONObject(content);
		if (jsonObject != null) {
			model = new StatusDetailModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			model.setStatus(status);
			model.setMessage(message);

			InsuranceListModel insuranceListModel = new InsuranceListModel();
			List list = new ArrayList();
			
			// As in parseDataList, the raw data text is kept in Title alongside the parsed
			// records.
			String data = jsonObject.optString("data");
			insuranceListModel.setTitle(data);
			
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.optJSONObject(i);
					if (object != null) {
						TitleAndTimeAndContentModel model2 = new TitleAndTimeAndContentModel();
						// The server's name value goes into the title slot, so this and
						// parseDataList produce the same record type.
						String title = object.optString("name");
						String content2 = object.optString("content");
						String time = object.optString("time");
						
						model2.setTitle(title);
						model2.setContent(content2);
						model2.setTime(time);
						
						list.add(model2);
					}
				}
				
				insuranceListModel.setMedicalRecords(list);
			} else {
				insuranceListModel.setMedicalRecords(list);
			}
			model.setDetail(insuranceListModel);
		}

		return model;
	}
	
	/**
	 * 解析data中的name、phone和address列表
	 */
	public static StatusDetailModel parseContactList(String content) throws JSONException {
		StatusDetailModel model = null;
		JSONObject jsonObject = null;

		jsonObject = new JSONObject(content);
		if (jsonObject != null) {
			model = new StatusDetailModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			model.setStatus(status);
			model.setMessage(message);

			InsuranceListModel insuranceListModel = new InsuranceListModel();
			List list = new ArrayList();
			
			String data = jsonObject.optString("data");
			// The raw data text is stored in Title here too, before the contact array is parsed.
			insuranceListModel.setTitle(data);
			
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.optJSONObject(i);
					if (object != null) {
						// Each object becomes a SheKangDianModel carrying name, phone and address,
						// each "" when absent.
						SheKangDianModel model2 = new SheKangDianModel();
						String name = object.optString("name");
						String phone = object.optString("phone");
						String address = object.optString("address");
						
						model2.setName(name);
						model2.setPhone(phone);
						model2.setAddress(address);
						
						list.add(model2);
					}
				}
				
				// Contacts are stored through setPensionRecords; an absent array still gives an
				// empty list there.
				insuranceListModel.setPensionRecords(list);
			} else {
				insuranceListModel.setPensionRecords(list);
			}
			model.setDetail(insuranceListModel);
		}

		return model;
	}
	
	/**
	 * 解析养老、失业、工伤、生育和医疗五类列表
	 */
	public static StatusDetailModel parseCategoryLists(String content) throws JSONException {
		StatusDetailModel model = null;
		JSONObject jsonObject = null;

		jsonObject = new JSONObject(content);
		if (jsonObject != null) {
			model = new StatusDetailModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			model.setStatus(status);
			model.setMessage(message);

			InsuranceListModel insuranceListModel = new InsuranceListModel();
			// Each of the five categories gets its own list, named list, list2, list3, list5 and
			// list6, so entries from one key never appear under another.
			List list = new ArrayList();
			
			// The keys join data_ with a Chinese category name and must match the server text
			// exactly; a misspelled key silently yields an empty list.
			JSONArray jsonArray = jsonObject.optJSONArray("data_养老");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.optJSONObject(i);
					if (object != null) {
						TitleAndTimeAndContentModel model2 = new TitleAndTimeAndContentModel();
						
						String title = object.optString("title");
						String content2 = object.optString("content");
						String time = object.optString("time");
						
						model2.setTitle(title);
						model2.setContent(content2);
						model2.setTime(time);
						
						list.add(model2);
					}
				}
				
				insuranceListModel.setChildRecords(list);
			} else {
				insuranceListModel.setChildRecords(list);
			}
			
			// A new list is created for this category so its records stay separate from the
			// previous one.
			JSONArray jsonArray2 = jsonObject.optJSONArray("data_失业");
			List list2 = new ArrayList();
			if (jsonArray2 != null) {
				for (int i = 0; i < jsonArray2.length(); i++) {
					JSONObject object = jsonArray2.optJSONObject(i);
					if (object != null) {
						TitleAndTimeAndContentModel model2 = new TitleAndTimeAndContentModel();
						
						String title = object.optString("title");
						String content2 = object.optString("content");
						String time = object.optString("time");
						
						model2.setTitle(title);
						model2.setContent(content2);
						model2.setTime(time);
						
						list2.add(model2);
					}
				}
				
				insuranceListModel.setUnemploymentRecords(list2);
			} else {
				insuranceListModel.setUnemploymentRecords(list2);
			}
			
			JSONArray jsonArray3 = jsonObject.optJSONArray("data_工伤");
			List list3 = new ArrayList();
			if (jsonArray3 != null) {
				for (int i = 0; i < jsonArray3.length(); i++) {
					JSONObject object = jsonArray3.optJSONObject(i);
					if (object != null) {
						TitleAndTimeAndContentModel model2 = new TitleAndTimeAndContentModel();
						
						String title = object.optString("title");
						String content2 = object.optString("content");
						String time = object.optString("time");
						
						model2.setTitle(title);
						model2.setContent(content2);
						model2.setTime(time);
						
						list3.add(model2);
					}
				}
				
				insuranceListModel.setInjuryRecords(list3);
			} else {
				insuranceListModel.setInjuryRecords(list3);
			}
			
			JSONArray jsonArray5 = jsonObject.optJSONArray("data_生育");
			List list5 = new ArrayList();
			if (jsonArray5 != null) {
				for (int i = 0; i < jsonArray5.length(); i++) {
					JSONObject object = jsonArray5.optJSONObject(i);
					if (object != null) {
						TitleAndTimeAndContentModel model2 = new TitleAndTimeAndContentModel();
						
						String title = object.optString("title");
						String content2 = object.optString("content");
						String time = object.optString("time");
						
						model2.setTitle(title);
						model2.setContent(content2);
						model2.setTime(time);
						
						list5.add(model2);
					}
				}
				
				insuranceListModel.setMaternityRecords(list5);
			} else {
				insuranceListModel.setMaternityRecords(list5);
			}
			
			JSONArray jsonArray6 = jsonObject.optJSONArray("data_医疗");
			List list6 = new ArrayList();
			if (jsonArray6 != null) {
				for (int i = 0; i < jsonArray6.length(); i++) {
					JSONObject object = jsonArray6.optJSONObject(i);
					if (object != null) {
						TitleAndTimeAndContentModel model2 = new TitleAndTimeAndContentModel();
						
						String title = object.optString("title");
						String content2 = object.optString("content");
						String time = object.optString("time");
						
						model2.setTitle(title);
						model2.setContent(content2);
						model2.setTime(time);
						
						list6.add(model2);
					}
				}
				
				insuranceListModel.setHousingFundRecords(list6);
			} else {
				insuranceListModel.setHousingFundRecords(list6);
			}
			
			// All five record lists are set before the detail is attached, so a response with none
			// of the keys still gives five empty lists.
			model.setDetail(insuranceListModel);
		}

		return model;
	}
	
	/**
	 * 解析鉴定和征收两类列表
	 */
	public static StatusDetailModel parseAssessmentLists(String content) throws JSONException {
		// Unlike the other list parsers, the model is created before parsing, though a parse
		// failure still throws rather than returning it.
		StatusDetailModel model = new StatusDetailModel();
		JSONObject jsonObject = null;

		jsonObject = new JSONObject(content);
		if (jsonObject != null) {
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			model.setStatus(status);
			model.setMessage(message);

			InsuranceListModel insuranceListModel = new InsuranceListModel();

			// data_鉴定 fills ExtraRecords and data_征收 below fills OtherRecords, each from its own
			// list.
			JSONArray jsonArray = jsonObject.optJSONArray("data_鉴定");
			List list = new ArrayList();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.optJSONObject(i);
					if (object != null) {
						TitleAndTimeAndContentModel model2 = new TitleAndTimeAndContentModel();
						
						String title = object.optString("title");
						String content2 = object.optString("content");
						String time = object.optString("time");
						
						model2.setTitle(title);
						model2.setContent(content2);
						model2.setTime(time);
						
						list.add(model2);
					}
				}
				
				insuranceListModel.setExtraRecords(list);
			} else {
				insuranceListModel.setExtraRecords(list);
			}
			
			JSONArray jsonArray2 = jsonObject.optJSONArray("data_征收");
			List list2 = new ArrayList();
			if (jsonArray2 != null) {
				for (int i = 0; i < jsonArray2.length(); i++) {
					JSONObject object = jsonArray2.optJSONObject(i);
					if (object != null) {
						TitleAndTimeAndContentModel model2 = new TitleAndTimeAndContentModel();
						
						String title = object.optString("title");
						String content2 = object.optString("content");
						String time = object.optString("time");
						
						model2.setTitle(title);
						model2.setContent(content2);
						model2.setTime(time);
						
						list2.add(model2);
					}
				}
				
				insuranceListModel.setOtherRecords(list2);
			} else {
				insuranceListModel.setOtherRecords(list2);
			}
			
			// Both record lists are set before the detail is attached, empty when their keys are
			// missing.
			model.setDetail(insuranceListModel);
		}

		return model;
	}

	/**
	 * 解析data.result中的人员信息列表
	 */
	public static ResponseModel parsePersonList(String body) throws UnsupportedEncodingException, JSONException {
		ResponseModel responseModel = null;
		JSONObject jsonObject = null;
		
		String str = new String(body.getBytes(), "UTF-8");
		jsonObject = new JSONObject(str);

		if (jsonObject != null) {
			responseModel = new ResponseModel();
			
			String status = jsonObject.optString("status");
			String message = jsonObject.optString("message");
			responseModel.setStatus(status);
			responseModel.setMessage(message);
			
			// Only the data object is checked for presence; whatever is inside it is read strictly
			// below.
			JSONObject result = jsonObject.optJSONObject("data");
			
			ComprehensiveModel comprehensiveModel = new ComprehensiveModel();
			if (result != null) {
				// getJSONArray throws JSONException when data.result is missing or not an array,
				// so unlike the other parsers a missing result aborts the whole parse.
				JSONArray array = result.getJSONArray("result");
				
				ArrayList list = new ArrayList();
				
				for (int i = 0; i < array.length(); i++) {
					ProfileModel profileModel = new ProfileModel();
					// getJSONObject throws on a non-object element instead of skipping it, so one
					// bad entry fails the response.
					JSONObject object = array.getJSONObject(i);
					
					// The server keys are upper-case abbreviations, each read with optString so a
					// missing one becomes "".
					String mobile = object.optString("mobile");
					String cSRQ = object.optString("CSRQ");
					String dWQC = object.optString("DWQC");
					String hKSZD = object.optString("HKSZD");
					String sFMGRY = object.optString("SFMGRY");
					String sFZH = object.optString("SFZH");
					String sJHM = object.optString("SJHM");
					String sJR_ZSDZ = object.optString("SJR_DZ");
					String sJR_DZ = object.optString("SJR_DZ");
					String sQQWD = object.optString("SQQWD");
					String sQR_XM = object.optString("SQR_XM");
					String tXZH = object.optString("TXZH");
					String tXZYXQ = object.optString("TXZYXQ");
					
					profileModel.setMobile(mobile);
					profileModel.setBirthDate(cSRQ);
					profileModel.setUnitFullName(dWQC);
					profileModel.setLocation(hKSZD);
					profileModel.setSensitivePerson(sFMGRY);
					profileModel.setIdCard(sFZH);
					profileModel.setRecipientMobile(sJHM);
					profileModel.setRecipientAddress(sJR_ZSDZ);
					profileModel.setRecipientName(sJR_DZ);
					profileModel.setRegion(sQQWD);
					profileModel.setApplicantName(sQR_XM);
					profileModel.setPassNumber(tXZH);
					profileModel.setPassValidity(tXZYXQ);
					
					list.add(profileModel);
				}
				
				// History is set only when data exists; otherwise the payload is attached without
				// it.
				comprehensiveModel.setHistory(list);
			}
			responseModel.setPayload(comprehensiveModel);
		}

		return responseModel;

	}

	/**
	 * 解析name和content列表，先去掉数组末尾多余的逗号
	 * @param body
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 */
	public static ContentListModel parseNameContentList(String body) throws UnsupportedEncodingException, JSONException {
		// Removes a trailing comma between the last object and the closing bracket before parsing;
		// for example [{"name":"a","content":"b"},] becomes [{"name":"a","content":"b"}]. Only the
		// exact text },] is matched, so a comma followed by whitespace before ] is left alone, and
		// the replacement also applies inside string values.
		body = body.replace("},]", "}]");
		
		String str = new String(body.getBytes(), "UTF-8");
		JSONTokener jsonParser = new JSONTokener(str);
		ContentListModel contentListModel = null;
		if (jsonParser != null) {
			contentListModel = new ContentListModel();
			// The cast fails with ClassCastException if the top level is not an object.
			JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
			
			// status and message go into Title and Content; getString throws if either is missing.
			contentListModel.setTitle(jsonObject.getString("status"));
			contentListModel.setContent(jsonObject.getString("message"));
			
			// getJSONArray throws when data is missing or not an array, so a model returned from
			// here always has Items set.
			JSONArray entries = jsonObject.getJSONArray("data");
			if (entries != null) {
				List items = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					// 注意这个类型转换
					HashMap map = new HashMap();
					// Every element must be an object with name and content, or the cast or
					// getString throws and discards the whole list.
					JSONObject entry = (JSONObject) entries.get(i);
					map.put("name", entry.getString("name"));
					map.put("content", entry.getString("content"));
					items.add(map);
				}
				contentListModel.setItems(items);
			}

		}
		return contentListModel;
	}

	/**
	 * 解析广告列表
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	public static PageResultModel parseAdResult(String data) throws JSONException {
		PageResultModel result = new PageResultModel();
		JSONTokener jsonParser = new JSONTokener(data);
		JSONObject jsonObject = (JSONObject) jsonParser.nextValue();

		String resultCode = jsonObject.getString("resultCode");
		// The page model's Message field holds resultCode and its Cursor field holds resultMsg.
		result.setMessage(resultCode);
		result.setCursor(jsonObject.getString("resultMsg"));

		// Ads are read only for code "0"; any other code returns the model with Items unset, and
		// then ads may be absent.
		if (resultCode.equals("0")) {
			// With code "0" the ads key is required: getJSONArray throws if it is missing or not
			// an array.
			JSONArray ads = jsonObject.getJSONArray("ads");
			if (ads != null) {
				List items = new ArrayList();
				for (int i = 0; i < ads.length(); i++) {
					// 注意这个类型转换
					HashMap map = new HashMap();
					// Same per-ad rules as parseAdList: a non-object element or any missing key
					// throws.
					JSONObject ad = (JSONObject) ads.get(i);
					map.put("id", ad.getString("id"));
					map.put("title", ad.getString("title"));
					map.put("mode", ad.getString("mode"));
					map.put("content", ad.getString("content"));
					map.put("pic", ad.getString("pic"));
					map.put("playtime", ad.getString("playtime"));
					map.put("scantype", ad.getString("scantype"));
					map.put("hasAdUrl", ad.getString("hasAdUrl"));
					items.add(map);
				}
				result.setItems(items);
			}
		}
		return result;

	}

	/**
	 * 解析响应消息，resultCode为0时带上url
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	public static HashMap parseUrlMap(String data) throws JSONException {

		// HashMap对象
		HashMap map = new HashMap();
		JSONTokener jsonParser = new JSONTokener(data);
		JSONObject jsonObject = (JSONObject) jsonParser.nextValue(); // 将JSON形式的字符串转换为JSONObject对象

		// An empty resultCode returns an empty map, while a missing one throws from getString.
		if (jsonObject.getString("resultCode") == null || jsonObject.getString("resultCode").equals(""))
			return map;

		map.put("resultCode", jsonObject.getString("resultCode"));
		map.put("resultMsg", jsonObject.getString("resultMsg"));

		// url is required only when resultCode is "0"; for example
		// {"resultCode":"0","resultMsg":"ok"} throws, while {"resultCode":"1","resultMsg":"x"}
		// returns a map with just those two keys.
		if (jsonObject.getString("resultCode").equals("0")) {
			map.put("url", jsonObject.getString("url"));
		}

		return map;
	}
	
	/**
	 * 解析content和name列表
	 * 
	 * @param data
	 * @return
	 * @throws JSONException
	 */
	public static ArticleListModel parseContentNameList(String data) throws JSONException {
		ArticleListModel result = new ArticleListModel();

		JSONTokener jsonParser = new JSONTokener(data);
		JSONObject jsonObject = (JSONObject) jsonParser.nextValue();

		// The code is read from the status key, and getString throws if it is absent.
		String resultCode = jsonObject.getString("status");
		if (resultCode == null || resultCode.equals("")) {
			return result;
		}

		// Only status "0" fills the model; any other non-empty status returns it empty, the same
		// as an empty status, so both cases give an empty title.
		if (resultCode.equals("0")) {
			result.setTitle(resultCode);
			result.setContent(jsonObject.getString("message"));

			// With status "0", data must be an array of objects each holding content and name, or
			// a JSONException or ClassCastException is thrown.
			JSONArray entries = jsonObject.getJSONArray("data");
			if (entries != null) {
				ArrayList items = new ArrayList();
				for (int i = 0; i < entries.length(); i++) {
					// 注意这个类型转换
					HashMap map = new HashMap();
					JSONObject entry = (JSONObject) entries.get(i);
					map.put("content", entry.getString("content"));
					map.put("name", entry.getString("name"));
					items.add(map);
				}
				result.setItems(items);
			}
		}

		return result;
	}

	/**
	 * Copies resultCode, resultMsg and extras from the top level into a map under the same names.
	 * All three are required, so getString throws if any is missing. An extras value that is an
	 * object or array is stored as its JSON text.
	 */
	public static HashMap parseExtrasMap(String data) throws JSONException {

		// HashMap对象
		HashMap map = new HashMap();
		JSONTokener jsonParser = new JSONTokener(data);
		JSONObject jsonObject = (JSONObject) jsonParser.nextValue(); // 将JSON形式的字符串转换为JSONObject对象

		if (jsonObject != null) {
			map.put("resultCode", jsonObject.getString("resultCode"));
			map.put("resultMsg", jsonObject.getString("resultMsg"));
			map.put("extras", jsonObject.getString("extras"));
		}
		return map;
	}

	/**
	 * Copies status, validurl and message into a map under the same keys; each is required, so a
	 * body without validurl throws JSONException instead of returning a partial map.
	 */
	public static HashMap parseValidUrlMap(String data) throws JSONException {
		// HashMap对象
		HashMap map = new HashMap();
		JSONTokener jsonParser = new JSONTokener(data);
		JSONObject jsonObject = (JSONObject) jsonParser.nextValue(); // 将JSON形式的字符串转换为JSONObject对象

		if (jsonObject != null) {
			map.put("status", jsonObject.getString("status"));
			map.put("validurl", jsonObject.getString("validurl"));
			map.put("message", jsonObject.getString("message"));
		}

		return map;
	}
}
