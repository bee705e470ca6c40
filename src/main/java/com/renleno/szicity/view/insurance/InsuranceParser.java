/*
 * Converts JSON returned by an insurance query into view objects. It turns a person's profile into
 * PersonInfo, an array of consumption records into a list of InsuranceInfo, and arrays of monthly
 * contributions into maps grouped by year. Both payment methods use the same algorithm: each
 * entry's sYear gives a year and a month, the entry is appended to that year's list, and up to
 * three year slots track the highest and lowest month seen. After the loop, a summary entry is
 * stored under key 111. The Context passed to the constructor is read only by parsePerson, and no
 * state is kept between calls.
 */
package com.renleno.szicity.view.insurance;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renleno.szicity.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceParser {

	/**
	 * Only parsePerson uses this, to open the PreferenceStore; the other methods never touch it.
	 */
	private Context context = null;

	public InsuranceParser(Context context) {
		this.context = context;
	}

	/**
	 * An absent key leaves its field at the default. This method never returns null.
	 */
	private InsuranceInfo parseRecord(JSONObject object) {
		InsuranceInfo info = new InsuranceInfo();

		if (object.has("sType")) {
			info.category = object.optString("sType");
		}
		if (object.has("sTime")) {
			info.date = object.optString("sTime");
		}

		if (object.has("sCost")) {
			info.totalCost = object.optString("sCost");
		}

		if (object.has("sOthPay")) {
			info.pooledAmount = object.optString("sOthPay");
		}

		if (object.has("sPerPay")) {
			info.personalAmount = object.optString("sPerPay");
		}

		if (object.has("sHosName")) {
			info.institutionName = object.optString("sHosName");
		}
		return info;
	}

	public PersonInfo parsePerson(JSONObject object2) {
		PersonInfo info = new PersonInfo();
		// The phone number comes from locally stored preferences, not from the JSON object.
		PreferenceStore param = PreferenceStore.init(context);
		info.phoneNumber = param
				.getString("phone_number");

		// optString yields an empty string for a missing key, so an absent key gives "" here
		// rather than null.
		info.name = object2.optString("sName");
		info.gender = object2.optString("sSex");
		info.householdRegistration = object2.optString("sAccType");
		info.cardStatus = object2.optString("sCardStat");
		info.birthDate = object2.optString("sBirth");
		info.computerNumber = object2.optString("sCode");
		info.idCard = object2.optString("sIdCard");
		info.employeeInfo = object2.optString("sHealObj");
		info.cardNumber = object2.optString("sMedId");
		info.employer = object2.optString("sUnit");
		info.employeeType = object2.optString("sStaKind");
		info.endowmentStatus = object2.optString("sEndowStat");
		// When sEndowStat is missing or empty, the value of sEndowBal is used instead; sMedStat
		// falls back to sMedBal the same way below.
		if (TextUtils.isEmpty(info.endowmentStatus)) {
			info.endowmentStatus = object2.optString("sEndowBal");
		}
		info.maternityStatus = object2.optString("sMaterStat");
		info.medicalStatus = object2.optString("sMedStat");
		if (TextUtils.isEmpty(info.medicalStatus)) {
			info.medicalStatus = object2.optString("sMedBal");
		}
		info.unemploymentStatus = object2.optString("sUnempStat");
		info.injuryStatus = object2.optString("sInjuryStat");
		info.wage = object2.optString("sWage");
		info.payStatus = object2.optString("sPayStat");
		info.remark = object2.optString("sRemark");
		info.jobTitle = object2.optString("sJobTit");

		return info;
	}

	/**
	 * Returns null, not an empty list, for an empty array, so callers must check for null.
	 * getJSONObject throws JSONException when an element is not an object.
	 */
	public ArrayList parseRecords(JSONArray array) throws JSONException {
		ArrayList list = null;
		int num = array.length();
		if (num != 0) {
			list = new ArrayList();
			for (int i = 0; i < num; i++) {
				JSONObject json = array.getJSONObject(i);
				InsuranceInfo page = parseRecord(json);
				if (page != null) {
					list.add(page);
				}
			}
		}
		return list;
	}

	/**
	 * 
	 * 解析缴费记录
	 */
	public HashMap parseMedicalPayments(String medical, JSONArray array) {

		// The medical argument picks which pay fields are filled. The result maps each year, as an
		// Integer key, to its list of MonthlyPayment entries, plus key 111 for the summary.
		Log.i(" parseMedicalPayedDetail",
				"----------parseMedicalPayedDetail------------type=" + medical);
		HashMap map = new HashMap();
		// Each slot holds {year, highest month, lowest month}; a year of 0 marks the slot as free.
		int range1[] = new int[3];
		int range2[] = new int[3];
		int range3[] = new int[3];
		int num = array.length();
		int lastestYear = 0;

		// Records which slot was filled last; it stays -1 if no entry had an sYear, and then no
		// summary is added.
		int rangeNumber = -1;
		for (int i = 0; i < num; i++) {
			JSONObject json = array.optJSONObject(i);
			if (TextUtils.isEmpty(json.optString("sYear"))) {
				continue;
			}

			MonthlyPayment page = new MonthlyPayment();
			// The month is the text from index 7 to the end and the year is the first four
			// characters. A value shorter than seven characters makes substring throw.
			int len1 = json.optString("sYear").length();
			if (!TextUtils.isEmpty(json.optString("sYear").substring(7, len1))) {
				page.month = Integer.parseInt(json.optString("sYear").substring(
						7, len1));
			}

			// For any other type string, every pay field keeps its "/" default. Unemployment and
			// injury entries have no personal share, so "/" is set explicitly.
			if (medical.equals("医疗")) {
				page.medicalUnitPay = json.optString("sUnitPay");
				page.medicalPersonalPay = json.optString("sPerPay");
			} else if (medical.equals("失业")) {

				page.unemploymentUnitPay = json.optString("sUnitPay");
				page.unemploymentPersonalPay = "/";
			} else if (medical.equals("工伤")) {

				page.injuryUnitPay = json.optString("sUnitPay");
				page.injuryPersonalPay = "/";
			}

			if (!TextUtils.isEmpty(json.optString("sYear").substring(0, 4))) {
				int year = Integer.parseInt(json.optString("sYear").substring(
						0, 4));
				System.out.println(" year==" + lastestYear);
				// A year different from the previous entry's year takes the next free slot. Only
				// three year changes get a slot; after that, rangeNumber stays 2.
				if (lastestYear != year) {
					if (range1[0] == 0) {
						range1[0] = year;
						range1[1] = page.month;
						range1[2] = page.month;
						rangeNumber = 0;
					} else if (range2[0] == 0) {
						range2[0] = year;
						range2[1] = page.month;
						range2[2] = page.month;
						rangeNumber = 1;
					} else if (range3[0] == 0) {
						range3[0] = year;
						range3[1] = page.month;
						range3[2] = page.month;
						rangeNumber = 2;
					}
					List list = new LinkedList();
					// An existing list for the year is kept, so entries are appended to it instead
					// of being replaced.
					if (!map.containsKey(year)) {
						map.put(year, list);
					}
					lastestYear = year;
				}

				// The highest/lowest month is widened in the first slot whose year matches. For
				// example, months 3, 1, 6 in 2015 leave {2015, 6, 1}.
				if (range1[0] == lastestYear) {
					if (page.month > range1[1]) {
						range1[1] = page.month;
					}
					if (page.month < range1[2]) {
						range1[2] = page.month;
					}
					System.out.println("year" + range1[0] + " maxmonth="
							+ range1[1] + " minMonth=" + range1[2]);
				} else if (range2[0] == lastestYear) {
					if (page.month > range2[1]) {
						range2[1] = page.month;
					}
					if (page.month < range2[2]) {
						range2[2] = page.month;
					}
				} else if (range3[0] == lastestYear) {
					if (page.month > range3[1]) {
						range3[1] = page.month;
					}
					if (page.month < range3[2]) {
						range3[2] = page.month;
					}
				}
				// The entry is added to the list of the current year, which exists because it was
				// created when that year first appeared.
				List list = (List) map.get(lastestYear);
				list.add(page);
			}

		}

		// The summary has the form "newestYear-highestMonth|oldestYear-lowestMonth". With one
		// slot, both halves use the same year.
		if (num != 0) {
			if (rangeNumber == 0) {
				List list = new LinkedList();
				MonthlyPayment page = new MonthlyPayment();
				page.summary = range1[0] + "-" + range1[1] + "|" + range1[0]
						+ "-" + range1[2];
				list.add(page);
				map.put(111, list);
			} else if (rangeNumber == 1) {
				List list = new LinkedList();
				MonthlyPayment page = new MonthlyPayment();
				// Example: range1 {2015, 6, 1} and range2 {2014, 12, 7} give "2015-6|2014-7", the
				// latest month of the newer year and the earliest month of the older one.
				if (range1[0] > range2[0]) {
					page.summary = range1[0] + "-" + range1[1] + "|"
							+ range2[0] + "-" + range2[2];
				} else {
					page.summary = range2[0] + "-" + range2[1] + "|"
							+ range1[0] + "-" + range1[2];
				}
				list.add(page);
				map.put(111, list);
			} else if (rangeNumber == 2) {
				List list = new LinkedList();
				MonthlyPayment page = new MonthlyPayment();
				// With three slots, the newest year supplies the first half and the oldest year
				// supplies the second half.
				int min = Math.min(Math.min(range1[0], range2[0]), range3[0]);
				int max = Math.max(Math.max(range1[0], range2[0]), range3[0]);
				if (range1[0] == max) {
					page.summary = range1[0] + "-" + range1[1];
				} else if (range2[0] == max) {
					page.summary = range2[0] + "-" + range2[1];
				} else {
					page.summary = range3[0] + "-" + range3[1];
				}

				if (range1[0] == min) {
					page.summary = page.summary + "|" + range1[0] + "-"
							+ range1[2];
				} else if (range2[0] == min) {
					page.summary = page.summary + "|" + range2[0] + "-"
							+ range2[2];
				} else {
					page.summary = page.summary + "|" + range3[0] + "-"
							+ range3[2];
				}
				list.add(page);
				map.put(111, list);
			}
		}

		return map;
	}

	/**
	 * Same grouping, slot tracking and key-111 summary as parseMedicalPayments, but every entry
	 * fills the endowment fields.
	 */
	public HashMap parseEndowmentPayments(JSONArray array) {
		Log.i("parseEndowmentPayedDetail", "--------------------------养老--------");

		HashMap map = new HashMap();
		int range1[] = new int[3];
		int range2[] = new int[3];
		int range3[] = new int[3];
		int num = array.length();
		int lastestYear = 0;

		int rangeNumber = -1;
		for (int i = 0; i < num; i++) {
			JSONObject json = array.optJSONObject(i);
			if (TextUtils.isEmpty(json.optString("sYear"))) {
				continue;
			}

			MonthlyPayment page = new MonthlyPayment();
			int len1 = json.optString("sYear").length();
			if (!TextUtils.isEmpty(json.optString("sYear").substring(7, len1))) {
				page.month = Integer.parseInt(json.optString("sYear").substring(
						7, len1));
			}
			// Both the unit and the personal endowment amounts are read from each entry.
			page.endowmentUnitPay = json.optString("sUnitPay");
			page.endowmentPersonalPay = json.optString("sPerPay");

			if (!TextUtils.isEmpty(json.optString("sYear").substring(0, 4))) {
				int year = Integer.parseInt(json.optString("sYear").substring(
						0, 4));
				if (lastestYear != year) {
					if (range1[0] == 0) {
						range1[0] = year;
						range1[1] = page.month;
						range1[2] = page.month;
						rangeNumber = 0;
					} else if (range2[0] == 0) {
						range2[0] = year;
						range2[1] = page.month;
						range2[2] = page.month;
						rangeNumber = 1;
					} else if (range3[0] == 0) {
						range3[0] = year;
						range3[1] = page.month;
						range3[2] = page.month;
						rangeNumber = 2;
					}
					List list = new LinkedList();
					if (!map.containsKey(year)) {
						map.put(year, list);
					}
					lastestYear = year;
				}

				if (range1[0] == lastestYear) {
					if (page.month > range1[1]) {
						range1[1] = page.month;
					}
					if (page.month < range1[2]) {
						range1[2] = page.month;
					}
				} else if (range2[0] == lastestYear) {
					if (page.month > range2[1]) {
						range2[1] = page.month;
					}
					if (page.month < range2[2]) {
						range2[2] = page.month;
					}
				} else if (range3[0] == lastestYear) {
					if (page.month > range3[1]) {
						range3[1] = page.month;
					}
					if (page.month < range3[2]) {
						range3[2] = page.month;
					}
				}
				List list = (List) map.get(lastestYear);
				list.add(page);
			}
		}
		// The summary is skipped when the array is empty.
		if (num != 0) {
			if (rangeNumber == 0) {
				List list = new LinkedList();
				MonthlyPayment page = new MonthlyPayment();
				page.summary = range1[0] + "-" + range1[1] + "|" + range1[0]
						+ "-" + range1[2];
				list.add(page);
				map.put(111, list);
			} else if (rangeNumber == 1) {
				List list = new LinkedList();
				MonthlyPayment page = new MonthlyPayment();
				if (range1[0] > range2[0]) {
					page.summary = range1[0] + "-" + range1[1] + "|"
							+ range2[0] + "-" + range2[2];
				} else {
					page.summary = range2[0] + "-" + range2[1] + "|"
							+ range1[0] + "-" + range1[2];
				}
				list.add(page);
				map.put(111, list);
			} else if (rangeNumber == 2) {
				List list = new LinkedList();
				MonthlyPayment page = new MonthlyPayment();
				int min = Math.min(Math.min(range1[0], range2[0]), range3[0]);
				int max = Math.max(Math.max(range1[0], range2[0]), range3[0]);
				if (range1[0] == max) {
					page.summary = range1[0] + "-" + range1[1];
				} else if (range2[0] == max) {
					page.summary = range2[0] + "-" + range2[1];
				} else {
					page.summary = range3[0] + "-" + range3[1];
				}

				if (range1[0] == min) {
					page.summary = page.summary + "|" + range1[0] + "-"
							+ range1[2];
				} else if (range2[0] == min) {
					page.summary = page.summary + "|" + range2[0] + "-"
							+ range2[2];
				} else {
					page.summary = page.summary + "|" + range3[0] + "-"
							+ range3[2];
				}
				list.add(page);
				map.put(111, list);
			}
		}

		return map;
	}
}
