/*
 * Loads the payment histories of four insurance categories off the UI thread and turns them into
 * per-year month lists for up to three tabbed adapters of a PaymentDetailView. doInBackground runs
 * loadInBackground, which queries InsuranceManager and reads a date range from each category's
 * entry under key 111. It combines those ranges into one span, from the earliest second-field date
 * to the latest first-field date, and sets mode to 1, 2 or 3 for a span of one, two or three
 * calendar years. Each year's list is then sorted and padded with blank MonthlyPayment entries,
 * changing the four shared maps in place. On the UI thread, onPostExecute builds month labels,
 * hands copies of each year's lists to the adapters and shows one tab button per year.
 */
package com.renleno.szicity.view.transact;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renleno.szicity.adapter.PaymentDetailAdapter;
import com.renleno.szicity.view.insurance.InsuranceManager;
import com.renleno.szicity.view.insurance.MonthlyPayment;
import com.renleno.szicity.view.insurance.StringPair;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

/**
 * The fields below are written in doInBackground and read on the UI thread in onPostExecute;
 * AsyncTask runs those two steps in that order.
 */
class WelfareLoadTask   extends AsyncTask 
{
	/**
	 * Years of the span, latest first: index 0 is the first-field year p1Y, and in modes 2 and 3
	 * the later slots hold the earlier years; unused slots stay 0.
	 */
	private int years[] = new int[3];
	private int monthCount = 0;
	/**
	 * startMonth is the month the span starts in (p2M) and endMonth the month it ends in (p1M);
	 * both stay 0 when no mode is chosen, which buildMonthLists treats as nothing to show.
	 */
	private int startMonth = 0;  
	private int endMonth = 0;
	/**
	 * 0 means no usable span; 1, 2 or 3 is the number of calendar years the span covers and
	 * selects which adapters and tab buttons are filled.
	 */
	private int mode = 0;
	/**
	 * Stays empty on success; any non-empty text makes showResult show it as a toast instead of
	 * the lists.
	 */
	private String  errorMessage = "";
	 /**
	  * Each category map is keyed by Integer: year keys hold lists of MonthlyPayment, and the key
	  * 111 entry holds a MonthlyPayment whose summary carries the category's date range.
	  * sortEntries and buildEntries change these lists in place.
	  */
	 HashMap pensionMap;
	 HashMap injuryMap;
	 HashMap medicalMap;
	 HashMap unemploymentMap;
 
	 final PaymentDetailView owner;
	WelfareLoadTask(PaymentDetailView owner )
	{
		this.owner = owner;
	}
	
	/**
	 * params[0..2] are passed to each of the four queries; fewer raise an index exception, which
	 * the generic catch turns into an error message. Every path returns true, so failure is
	 * signalled only through errorMessage.
	 */
	protected Boolean loadInBackground(String... params) {
		try
		{
		JSONArray jsonArray1 = InsuranceManager.getInstance(owner.context).queryPensionDetails(params[0], params[1], params[2]);
		
		pensionMap = InsuranceManager.getInstance(owner.context).buildDetailMap("养老", jsonArray1);
		
		JSONArray jsonArray2 = InsuranceManager.getInstance(owner.context).queryInjuryDetails(params[0], params[1], params[2]); 
		injuryMap = InsuranceManager.getInstance(owner.context).buildDetailMap("工伤", jsonArray2);
		
		JSONArray jsonArray3 = InsuranceManager.getInstance(owner.context).queryMedicalDetails(params[0], params[1], params[2]);
		medicalMap = InsuranceManager.getInstance(owner.context).buildDetailMap("医疗", jsonArray3);

		JSONArray jsonArray4 = InsuranceManager.getInstance(owner.context).queryUnemploymentDetails(params[0], params[1], params[2]);
		unemploymentMap = InsuranceManager.getInstance(owner.context).buildDetailMap("失业", jsonArray4);

		// A category whose query produced an empty map falls back to
		// InsuranceManager.getCategoryDetails for the same category name.
		if (pensionMap.size()==0)
			pensionMap = InsuranceManager.getInstance(owner.context).getCategoryDetails("养老");
		if (injuryMap.size()==0)
			injuryMap = InsuranceManager.getInstance(owner.context).getCategoryDetails("工伤");
		if (medicalMap.size()==0)
			medicalMap = InsuranceManager.getInstance(owner.context).getCategoryDetails("医疗");
		if (unemploymentMap.size()==0)
			unemploymentMap = InsuranceManager.getInstance(owner.context).getCategoryDetails("失业");

		// work out the year and month range shared by the categories
		int p1Y = -1, p2M = -1, p1M = -1, p2Y = Integer.MAX_VALUE; 
		
		
		// One row per category (0 pension, 1 medical, 2 injury, 3 unemployment) holding
		// first-field year, first-field month, second-field year and second-field month; rows of
		// categories without a key 111 entry stay all zero and so match no real year below.
		int[][] monthAndYear = new int[4][4];
		 

		if (pensionMap.size()>0) {

			List aList = (List) pensionMap.get(111);
			
			if (pensionMap.containsKey(111)) {
			MonthlyPayment mp = (MonthlyPayment) aList.get(0);
			// The summary is split on '|' into two dates; a date's first four characters are
			// parsed as the year and the characters from index 5 on as the month, so
			// 2015-11|2014-03 gives 2015/11 and 2014/3. A summary with no '|' makes s3[1] throw,
			// which lands in the generic catch.
			String[] s3 =  mp.summary.split("\\|"); 

			if (s3.length!=0) {
				
				// Pension is processed first, so its years seed p1Y and p2Y directly; the later
				// categories only raise p1Y or lower p2Y.
				monthAndYear[0][0] = Integer.parseInt(s3[0].substring(0,4));
				p1Y = monthAndYear[0][0];
				monthAndYear[0][2] = Integer.parseInt(s3[1].substring(0,4));
				p2Y = monthAndYear[0][2];
				
				// Both length cases take the same substring from index 5 to the end.
				if (s3[0].length()==6)
					monthAndYear[0][1] = Integer.parseInt(s3[0].substring(5));
				else
					monthAndYear[0][1] = Integer.parseInt(s3[0].substring(5,s3[0].length() ));

				if ( s3[1].length()==6)
					monthAndYear[0][3] = Integer.parseInt(s3[1].substring(5));
				else
					monthAndYear[0][3] = Integer.parseInt(s3[1].substring(5,s3[1].length() )); 
 
			}
		  }

		}
		
		

		if (medicalMap.size()>0) {

			List aList = (List) medicalMap.get(111);
			
			if (medicalMap.containsKey(111)) {
			MonthlyPayment mp = (MonthlyPayment) aList.get(0);
			String[] s3 =  mp.summary.split("\\|");  

			if (s3.length!=0) {
				
				monthAndYear[1][0] = Integer.parseInt(s3[0].substring(0,4));
				monthAndYear[1][2] = Integer.parseInt(s3[1].substring(0,4));
				
				// p1Y keeps the latest first-field year and p2Y the earliest second-field year
				// across the categories.
				if (monthAndYear[1][0]>p1Y)
					p1Y = monthAndYear[1][0];
				 if (monthAndYear[1][2]<p2Y)
					 p2Y = monthAndYear[1][2];
		 
				if (s3[0].length()==6)
					monthAndYear[1][1] = Integer.parseInt(s3[0].substring(5));
				else
					monthAndYear[1][1] = Integer.parseInt(s3[0].substring(5,s3[0].length() ));

				if ( s3[1].length()==6)
					monthAndYear[1][3] = Integer.parseInt(s3[1].substring(5));
				else
					monthAndYear[1][3] = Integer.parseInt(s3[1].substring(5,s3[1].length() ));
		 

			}
		  }

		}
		

		if (injuryMap.size()>0) {

			List aList = (List) injuryMap.get(111);
			
			if (injuryMap.containsKey(111)) {
			MonthlyPayment mp = (MonthlyPayment) aList.get(0);
			String[] s3 =  mp.summary.split("\\|"); 

			if (s3.length!=0) {
				
				monthAndYear[2][0] = Integer.parseInt(s3[0].substring(0,4));
				monthAndYear[2][2] = Integer.parseInt(s3[1].substring(0,4));
				
				if (monthAndYear[2][0]>p1Y)
					p1Y = monthAndYear[2][0];
				 if (monthAndYear[2][2]<p2Y)
					 p2Y = monthAndYear[2][2];
		 
				if (s3[0].length()==6)
					monthAndYear[2][1] = Integer.parseInt(s3[0].substring(5));
				else
					monthAndYear[2][1] = Integer.parseInt(s3[0].substring(5,s3[0].length() ));

				if ( s3[1].length()==6)
					monthAndYear[2][3] = Integer.parseInt(s3[1].substring(5));
				else
					monthAndYear[2][3] = Integer.parseInt(s3[1].substring(5,s3[1].length() ));
		 

			}
		  }

		}
		

		if (unemploymentMap.size()>0) {

			List aList = (List) unemploymentMap.get(111);
			
			if (unemploymentMap.containsKey(111)) {
			MonthlyPayment mp = (MonthlyPayment) aList.get(0);
			String[] s3 =  mp.summary.split("\\|"); 

			if (s3.length!=0) {
				
				monthAndYear[3][0] = Integer.parseInt(s3[0].substring(0,4));
				monthAndYear[3][2] = Integer.parseInt(s3[1].substring(0,4));
				
				if (monthAndYear[3][0]>p1Y)
					p1Y = monthAndYear[3][0];
				 if (monthAndYear[3][2]<p2Y)
					 p2Y = monthAndYear[3][2];
		 
				if (s3[0].length()==6)
					monthAndYear[3][1] = Integer.parseInt(s3[0].substring(5));
				else
					monthAndYear[3][1] = Integer.parseInt(s3[0].substring(5,s3[0].length() ));

				if ( s3[1].length()==6)
					monthAndYear[3][3] = Integer.parseInt(s3[1].substring(5));
				else
					monthAndYear[3][3] = Integer.parseInt(s3[1].substring(5,s3[1].length() ));
		 

			}
		  }

		}
		
			// p1M is the latest month of the categories whose first-field year equals p1Y; p2M is
			// the earliest month of those whose second-field year equals p2Y.
			if (p1Y==p2Y) {
				if (monthAndYear[0][0]==p1Y) {
					
					p1M = monthAndYear[0][1];

				}
				if ((monthAndYear[1][0]==p1Y)) {
					if (monthAndYear[1][1]>p1M) 
						p1M = monthAndYear[1][1];
				}
				if ((monthAndYear[2][0]==p1Y)) {
					if (monthAndYear[2][1]>p1M) 
						p1M = monthAndYear[2][1];
				}
				 if ((monthAndYear[3][0]==p1Y)) {
					 if (monthAndYear[3][1]>p1M) 
							p1M = monthAndYear[3][1];
				 }

				// Pension, checked first, sets p2M outright; the p2M == -1 test lets a later
				// category seed it when pension's second-field year is not p2Y.
				if (monthAndYear[0][2]==p2Y) {
					p2M = monthAndYear[0][3];

				}
				if (monthAndYear[1][2]==p2Y && (p2M==-1 || monthAndYear[1][3]<p2M)) {
					p2M = monthAndYear[1][3];

				}
				if (monthAndYear[2][2]==p2Y && (p2M==-1 || monthAndYear[2][3]<p2M)) {
					p2M = monthAndYear[2][3];

				}
				if (monthAndYear[3][2]==p2Y && (p2M==-1 || monthAndYear[3][3]<p2M)) {
					p2M = monthAndYear[3][3];

				}

				// Both months must have been found before a mode is set. Example: p1Y = p2Y =
				// 2015, p1M = 8, p2M = 3 gives startMonth 3, endMonth 8 and monthCount 6.
				if (!((p2M==-1)||(p1M==-1))) {
					startMonth = p2M;
					endMonth = p1M;
					monthCount = p1M - p2M+1;
					years[0] = p1Y;
					mode = 1;
				}
			}
			else if (p1Y - p2Y == 1) {
				
				// Same month scans as the one-year branch; only the values stored at the end
				// differ.
				if (monthAndYear[0][0]==p1Y) {
					
					p1M = monthAndYear[0][1];

				}
				if ((monthAndYear[1][0]==p1Y)) {
					if (monthAndYear[1][1]>p1M) 
						p1M = monthAndYear[1][1];
				}
				if ((monthAndYear[2][0]==p1Y)) {
					if (monthAndYear[2][1]>p1M) 
						p1M = monthAndYear[2][1];
				}
				 if ((monthAndYear[3][0]==p1Y)) {
					 if (monthAndYear[3][1]>p1M) 
							p1M = monthAndYear[3][1];
				 }

				if (monthAndYear[0][2]==p2Y) {
					p2M = monthAndYear[0][3];

				}
				if (monthAndYear[1][2]==p2Y && (p2M==-1 || monthAndYear[1][3]<p2M)) {
					p2M = monthAndYear[1][3];

				}
				if (monthAndYear[2][2]==p2Y && (p2M==-1 || monthAndYear[2][3]<p2M)) {
					p2M = monthAndYear[2][3];

				}
				if (monthAndYear[3][2]==p2Y && (p2M==-1 || monthAndYear[3][3]<p2M)) {
					p2M = monthAndYear[3][3];

				}


				if (!((p2M==-1)||(p1M==-1))) {

					startMonth = p2M ;
					endMonth = p1M;
					years[0] = p1Y;
					years[1] = p2Y;
					// Months from startMonth through December of p2Y plus January through endMonth
					// of p1Y: p1M = 4, p2M = 10 gives 4 + 3 = 7.
					monthCount = p1M+(12-p2M+1);
					mode = 2;
				}
			}
			else if (p1Y - p2Y == 2) {
				if (monthAndYear[0][0]==p1Y) {
					
					p1M = monthAndYear[0][1];

				}
				if ((monthAndYear[1][0]==p1Y)) {
					if (monthAndYear[1][1]>p1M) 
						p1M = monthAndYear[1][1];
				}
				if ((monthAndYear[2][0]==p1Y)) {
					if (monthAndYear[2][1]>p1M) 
						p1M = monthAndYear[2][1];
				}
				 if ((monthAndYear[3][0]==p1Y)) {
					 if (monthAndYear[3][1]>p1M) 
							p1M = monthAndYear[3][1];
				 }

				if (monthAndYear[0][2]==p2Y) {
					p2M = monthAndYear[0][3];

				}
				if (monthAndYear[1][2]==p2Y && (p2M==-1 || monthAndYear[1][3]<p2M)) {
					p2M = monthAndYear[1][3];

				}
				if (monthAndYear[2][2]==p2Y && (p2M==-1 || monthAndYear[2][3]<p2M)) {
					p2M = monthAndYear[2][3];

				}
				if (monthAndYear[3][2]==p2Y && (p2M==-1 || monthAndYear[3][3]<p2M)) {
					p2M = monthAndYear[3][3];

				}
				
				if (!((p2M==-1)||(p1M==-1))) {

					startMonth = p2M  ;
					endMonth = p1M ;
					years[0] = p1Y;
					// The middle year is not read from any summary; it is taken as p1Y - 1 and
					// later padded and shown in full.
					years[1] = p1Y-1;
					years[2] = p2Y;
					monthCount = p1M+12+p2M;
					mode = 3;
				}
			}

		
		// mode stays 0 when no category had a key 111 entry (p1Y still -1, p2Y still
		// Integer.MAX_VALUE) or when the years differ by more than two; the maps are then left
		// unsorted and unpadded.
		if (mode!=0) {
			// Sorting must come before fillMaps, because buildEntries walks each year's list
			// assuming ascending months.
			sortEntries(pensionMap);
			sortEntries(medicalMap);
			sortEntries(injuryMap);
			sortEntries(unemploymentMap);
			fillMaps(pensionMap);
			fillMaps(medicalMap);
			fillMaps(injuryMap);
			fillMaps(unemploymentMap);
		}

		} 
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			errorMessage = "数据请求失败";
			return true;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			errorMessage = "网络请求超时";
		}catch (IOException e) {
			e.printStackTrace();
			errorMessage = "数据请求失败";
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = "数据请求失败";
			return true;
		}

		return true;
	}
	
	 /*
	 * fill empty LinkedLists
	 */
	LinkedList buildEntries(HashMap hashMap, int month, int count, int order, int year)
	{
		// order 0 counts months up from month, order 1 counts down from December
		LinkedList pensionDetails = new LinkedList();
		// With a list already stored for the year, gaps are filled in that stored list; with none,
		// a full list of blank months is stored. Either way the returned list is empty, so the
		// effect is only through hashMap. fillMaps passes only order 0.
		if (hashMap.containsKey(year)) {

			LinkedList tempList = (LinkedList) hashMap
					.get(year);
			int tempCount = tempList.size();
			MonthlyPayment iter = null;
			// j counts target months (month + j), p indexes the stored list and fetched counts
			// original entries used; once all tempCount originals are used, the remaining months
			// are appended as blanks. Example: month 3, count 4, stored [4, 6]: 3 goes before 4,
			// then 5 before 6, giving [3, 4, 5, 6].
			for (int j = 0, p = 0, fetched = 0; j < count;) {

				if (fetched < tempCount) {
					fetched++;
					iter = (MonthlyPayment) tempList.get(p);
				} else
					iter = null;

				if (iter == null) {
					MonthlyPayment month1 = new MonthlyPayment();
					if (order==0)
					  month1.month = month + j;
					else
					if (order==1)
					  month1.month = 12-j;
					System.out.println(" j=" + j);
					tempList.addLast(month1);
					j++;
				} else {
					if (order==0) {
					if (iter.month > month + j) {
						int span = iter.month
								- (month + j);
						for (int q = 0; q < span; q++) {
							MonthlyPayment month1 = new MonthlyPayment();
							month1.month = month + j + q;
							// Inserting at j + q keeps the blanks ahead of iter, which then sits
							// at index j + span; the jumps below skip both the blanks and iter.
							tempList.add(j + q, month1);
						}
						j = j + span + 1;
						p = p + span + 1;
					} else {
						// An entry at or before the target month counts as that month's entry and
						// is passed over.
						j++;
						p++;
					}
					}
					else if (order==1)
					{
						if (iter.month<12-j) {
							int span = 12-j- iter.month;
							for (int q = 0; q < span; q++) {
								MonthlyPayment month1 = new MonthlyPayment();
								iter.month = 12-j+q;
								tempList.add(j+q,month1 );
							}
							j = j + span + 1;
							p = p + span + 1;
							
						}
						else {
							j++;
							p++;
						}
						
					}
				}
				 
			}

			return pensionDetails;
		} else {
			// No list for this year yet: count blank months, counting up from month (order 0) or
			// down from December (order 1), are stored under year.
			LinkedList temp = new LinkedList();
			if (order==0) {
				for (int k = 0; k < count; k++) {
				MonthlyPayment i_monthlyPayment = new MonthlyPayment();
				i_monthlyPayment.month = month + k;
				temp.add(i_monthlyPayment);
				}
			}
			if (order==1) {
				for (int k = 0; k < count; k++) {
				MonthlyPayment i_monthlyPayment = new MonthlyPayment();
				i_monthlyPayment.month = 12- k;
				temp.add(i_monthlyPayment);
				}
			}

			hashMap.put(year, temp);
		}
		return pensionDetails;
	}

	/**
	 * Builds one label list per year tab from startMonth, endMonth and mode, covering the same
	 * ranges fillMaps padded, and passes each to that tab's adapter through setGroups; each
	 * StringPair has only key set.
	 */
	public  void buildMonthLists()
	{
	  String[] monthNames = new String[] { "1月",  "2月",  "3月","4月","5月",
			  "6月",  "7月",  "8月", 
	   "9月",  "10月", "11月",  "12月" };
	  
    if (mode==1) {
      
      // Zero months mean no span was found; each mode has the same guard.
      if (startMonth == 0 || endMonth == 0) 
    	  return;
      
      ArrayList<StringPair> aList = new ArrayList();
      
      for (int j=startMonth; j<=endMonth;j++) {
    	  StringPair sp = new StringPair();
    	  // Months are 1-based, so j - 1 indexes monthNames.
    	  sp.key = monthNames[j-1];
    	  aList.add(sp);
    	  
      }
      owner.secondAdapter.setGroups(aList);

    }
    else if (mode==2) {
       
      if (endMonth == 0 || startMonth ==0) 
    	  return;

      	ArrayList<StringPair> aList = new ArrayList();
      
	      // Two years: the later year (first tab) runs from January through endMonth, the earlier
	      // year (third tab) from startMonth through December; startMonth 10 gives 12 - 10 + 1 = 3
	      // labels, October to December.
	      for (int j = 0; j<endMonth; j++) {
	    	  StringPair sp = new StringPair();
	    	  sp.key = monthNames[j];
	    	  aList.add(sp);
	    	  
	      }
	      owner.firstAdapter.setGroups(aList);

	      aList = new ArrayList();
	      
	      for (int j = 0; j<12-startMonth+1; j++) {
	    	  StringPair sp = new StringPair();
	    	  sp.key = monthNames[startMonth-1+j];
	    	  aList.add(sp);
	    	  
	      }
	      owner.thirdAdapter.setGroups(aList);

     
    }
    else
    if (mode==3) {

      if (endMonth == 0 || startMonth == 0) 
    	  return;
      
	  ArrayList<StringPair> aList = new ArrayList();
	      
	      for (int j = 0; j<endMonth; j++) {
	    	  StringPair sp = new StringPair();
	    	  sp.key = monthNames[j];
	    	  aList.add(sp);
	    	  
	      }
	  
	      owner.firstAdapter.setGroups(aList);

	      aList = new ArrayList();
	      
	      // Three years: the middle year shows all twelve months on the second tab.
	      for (int j = 0; j<12; j++) {
	    	  StringPair sp = new StringPair();
	    	  sp.key = monthNames[j];
	    	  aList.add(sp);
	    	  
	      }
	      owner.secondAdapter.setGroups(aList);
	      
	      aList = new ArrayList();
	      
	      for (int j = 0; j<12-startMonth+1; j++) {
	    	  StringPair sp = new StringPair();
	    	  sp.key = monthNames[startMonth-1+j];
	    	  aList.add(sp);
	    	  
	      }
	      owner.thirdAdapter.setGroups(aList);
 

    }
	  
	}
	
	/**
	 * Copies the list stored under key in each category map into a new LinkedList, so the adapter
	 * gets its own list (the elements are shared); a category without that key passes null. The
	 * adapter takes them in the order pension, medical, unemployment, injury.
	 */
	public void deliverResult(int key,PaymentDetailAdapter adapter)
	{
 
        LinkedList pensionDetails = null;

        if (pensionMap.containsKey(key)) {
             pensionDetails = new LinkedList(); 
             pensionDetails.addAll(( (Collection)pensionMap.get(key) ));
        }

        LinkedList medicalDetails = null;

        if (medicalMap.containsKey(key)) {
            medicalDetails = new LinkedList(); 
            medicalDetails.addAll(( (Collection)medicalMap.get(key) ));
       }

        LinkedList injuryDetails = null;

        if (injuryMap.containsKey(key)) {
           injuryDetails = new LinkedList();
           injuryDetails.addAll(( (Collection)injuryMap.get(key) ));
       }

        LinkedList unemploymentDetails = null;

        if (unemploymentMap.containsKey(key)) {
            unemploymentDetails = new LinkedList();
            unemploymentDetails.addAll(( (Collection)unemploymentMap.get(key) ));
        }
		adapter.setDetails(pensionDetails,medicalDetails,unemploymentDetails,injuryDetails);
		
	}
	

	/**
	 * 0 sorts by ascending month and 1 by descending month; any other value leaves the list
	 * untouched. This parameter is separate from the mode field.
	 */
	void sortByMode(int mode, List list )
	{

        if (mode==0)
            Collections.sort(list, new AscendingComparator( this ) );
        
        if (mode==1)
            Collections.sort(list, new DescendingComparator(this));
 
	}
	
	
 
	/**
	 * On error only a toast is shown and requesting is cleared; on success labels and details are
	 * pushed to the adapters before the tab buttons are made visible.
	 */
	protected void showResult(Boolean result)
	{
		super.onPostExecute(result); 
		
		// The progress bar is hidden on every outcome.
		owner.progressBar.setVisibility(View.INVISIBLE);
		
        Log.i("onPostExecute", " onPostExecute======================== ");
        if (!TextUtils.isEmpty(errorMessage))
        {
            owner.showToast(errorMessage); 
            owner.requesting = false;
        }
        else {
		this.buildMonthLists();
		this.applyMonthLists();
		
		// requesting ends false for mode 0 or an error, and true once tabs are shown.
		if (mode==0) 
        {
        	owner.requesting = false;
        }
        else
        if (mode==1) {
        		// A single year uses the middle (second) tab.
        		owner.secondTabButton.setText( years[0]+"");
        		owner.secondTabButton.setVisibility(View.VISIBLE);
        		owner.requesting = true;
        }
        else
        if (mode==2) {
    		// Two years: latest on the first tab and earlier on the third, the same mapping as in
    		// applyMonthLists.
    		owner.firstTabButton.setText(years[0]+"");
    		owner.firstTabButton.setVisibility(View.VISIBLE);
    		
    		owner.thirdTabButton.setText(years[1]+"");
    		owner.thirdTabButton.setVisibility(View.VISIBLE);
    		owner.requesting = true;
        }
        else
        if (mode==3) {
        	owner.firstTabButton.setText(years[0]+"");
        	owner.firstTabButton.setVisibility(View.VISIBLE);
    		
        	owner.secondTabButton.setText(years[1]+"");
        	owner.secondTabButton.setVisibility(View.VISIBLE);
    		
        	owner.thirdTabButton.setText(years[2]+"");
        	owner.thirdTabButton.setVisibility(View.VISIBLE);
    		
      	  
    		owner.requesting = true;
        }
        }
        
	}
 

	/**
	 * Sorts by ascending month only the lists whose key equals one of years[0..2]; the key 111
	 * entry and any other keys are left as they are.
	 */
	public void sortEntries(HashMap myHashMap)
	{
		
		for (Iterator iter = myHashMap.keySet().iterator(); iter.hasNext();) {
		    Integer key = (Integer) iter.next();
		   
		    System.out.println("----------------------0----------------");
	 
            List aList = (List) myHashMap.get(key);
            // The Integer key is unboxed here, so values are compared, not references.
            if (key == years[0]) 
            	sortByMode(0, aList ); 
            else 
            if (key == years[1])
                sortByMode(0, aList );
             else 
             if (key == years[2])
                 sortByMode(0, aList );
		    
		} 

	}
	
	/**
	 * Sends each year's lists to the adapter of the tab that shows that year, the same tab-to-year
	 * mapping that buildMonthLists and showResult use; mode 0 sends nothing.
	 */
	void applyMonthLists()
	{
            if (mode==1) {
                 deliverResult(years[0], owner.secondAdapter);
            }
            else if (mode==2)  {
                deliverResult(years[0], owner.firstAdapter);
                deliverResult(years[1], owner.thirdAdapter);
            }
             else if (mode==3)  {
                deliverResult(years[0], owner.firstAdapter);
                deliverResult(years[1], owner.secondAdapter);
                deliverResult(years[2], owner.thirdAdapter); 
            }
	}
	
	/**
	 * fill empty months in HashMap
	 * @param myHashMap
	 */
	void fillMaps(HashMap myHashMap)
	{

            // Pads the ranges that buildMonthLists labels: mode 1 startMonth..endMonth; mode 2
            // January..endMonth of years[0] and startMonth..December of years[1]; mode 3
            // January..endMonth of years[0], all of years[1] and startMonth..December of years[2].
            if (mode==1) {
                buildEntries(myHashMap, startMonth, endMonth-startMonth+1,0, years[0]);
            }
            else if (mode==2)  {
           	 buildEntries(myHashMap, 1, endMonth,0,  years[0]);
        		buildEntries(myHashMap, startMonth , 12- startMonth +1,0,  years[1]);
            }
             else if (mode==3)  {
           	 buildEntries(myHashMap, 1, endMonth, 0, years[0]);
           	 
       		buildEntries(myHashMap, 1, 12, 0, years[1]);
           	 
       		buildEntries(myHashMap, startMonth , 12 - startMonth +1, 0, years[2]);
            }
		}
	


	/**
	 * Callers must pass at least three strings.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// Arrays.copyOf with String[].class throws ArrayStoreException if any argument is not a
		// String, and this happens outside loadInBackground's try block.
		return this.loadInBackground(java.util.Arrays.copyOf(params, params.length, String[].class));
	}


	@Override
	protected void onCancelled() {
		super.onCancelled(); 
	}
	
	
	@Override
	protected void onPostExecute(Object result) {
		
		// The value comes from loadInBackground, which returns a Boolean.
		this.showResult((Boolean)result);
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute(); 
		// Shows the progress bar before loading; showResult hides it again.
		if (!owner.progressBar.isShown())
		{
			owner.progressBar.setVisibility(View.VISIBLE);
            Log.i("onPreExecute", " xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
		
		}
	}
	
}
