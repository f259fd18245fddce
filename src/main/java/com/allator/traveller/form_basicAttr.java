/*
 * Provides the screen for creating or editing one attraction in the trip whose id, name and dates
 * are kept in the "MY_PREFS_NAME" shared preferences. onCreate reads the MODE and FROM extras,
 * then either prepares empty fields (MODE "NEW") or loads the record whose id is stored under
 * "AttrId". UpdateAttr validates the fields, inserts or updates through DroidDatabaseHelper, and
 * passes the result to doNotification, which maps the actions I, U and D to calendar rows and
 * alarms scheduled through doPendingIntent. The date picker, time picker and notification code
 * share state through the fields mYear/mMonth/mDay, v_hour/v_min and v_cal.
 */
package com.allator.traveller;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class form_basicAttr extends MenuClassTripB{
	/**
	 * Dialog id passed to showDialog by the date field and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID1 = 0;
	EditText etName;
	EditText etPlannedDt;
	EditText etPlannedTm;
	EditText etwww;
	EditText etwww2;
	EditText etNotes;
	EditText etCity;
	String tId;
	int iAttrId;
	int t_int;
	String etType;
	private Spinner spinner_type;
	/**
	 * Position 0 is the empty entry, so a new form starts with no type; UpdateAttr rejects an
	 * empty etType.
	 */
	private static final String[] sp_type = new String[] {"","Attraction","DayTrip","Tour","Event","Food","Shopping","Airport Lounge","Other"};
	long v_date;
	long v_attrid;
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Stores the picked date in mYear/mMonth/mDay so that onCreateDialog reopens at it. DatePicker
	 * months are zero-based, hence the +1: month index 0 becomes "01", and day 7 becomes "07",
	 * giving the yyyy-MM-dd text that doNotification parses.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month,
                        int dayOfMonth) {
                    mYear = year;
                    mMonth = month;
                    mDay = dayOfMonth;
                    // set selected date into textview
                    etPlannedDt.setText(new StringBuilder().append(mYear)
			                 .append("-").append(String.format("%02d",(mMonth + 1))).append("-")
			                 .append(String.format("%02d", mDay)));
                }
            };
	/**
	 * Last loaded or picked hour and minute; they seed the time picker.
	 */
	int v_hour;
	int v_min;
	String vmode;
	String vfrom;
	String c_new = "NEW";
	/**
	 * Calendar row id of the current alarm; doNotification sets it and doPendingIntent uses it as
	 * the PendingIntent request code.
	 */
	int v_cal;
	private AdView mAdView;
	DroidDatabaseHelper db = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Concatenating with "" turns a missing MODE extra into the text "null". Only the exact
		// value "NEW" selects the new-record path below; any other value loads an existing record.
		vmode = Util.nvl(""+getIntent().getStringExtra("MODE"),"EXISTING");
		// FROM decides where UpdateAttr goes after an edit: "ITIN", "SHARE" or anything else.
		vfrom = Util.nvls(getIntent().getStringExtra("FROM"),"NULLS");
		Log.d("form_Attr","#### MODE="+vmode);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form_basic_attr); 
		mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		db = new DroidDatabaseHelper(this);
		// TripId is later passed to Integer.parseInt on save and delete, so it must hold a numeric
		// string.
		SharedPreferences sp = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
		String stripName = sp.getString("TripName", null);
			tId = sp.getString("TripId", null);
		String stripStart = sp.getString("TripStart", null);
		String stripEnd = sp.getString("TripEnd", null);
		TextView tname = (TextView)findViewById(R.id.tripName);
			tname.setText(stripName);
		TextView tid = (TextView)findViewById(R.id.tripId);
			tid.setText(tId);
		TextView tstart = (TextView)findViewById(R.id.tripStart);
			tstart.setText(stripStart);
		TextView tend = (TextView)findViewById(R.id.tripEnd);
			tend.setText(stripEnd);
		// new record: set up empty fields
		if(vmode.equals(c_new)) {
			// New-record path: the spinner starts at the empty entry and the date and time fields
			// start blank.
			spinner_type = (Spinner) findViewById(R.id.type_spn);
		    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item, sp_type);
		    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    spinner_type.setAdapter(adapter);
			
			// Seeds the date dialog with today; because mYear is then nonzero, onCreateDialog uses
			// these values.
			final Calendar c1 = Calendar.getInstance();
		    mYear = c1.get(Calendar.YEAR);
		    mMonth = c1.get(Calendar.MONTH);
		    mDay = c1.get(Calendar.DAY_OF_MONTH);
			etPlannedDt = (EditText) findViewById(R.id.etDate);
			SimpleDateFormat dateFormatter1 = new SimpleDateFormat("yyyy-MM-dd");
			etPlannedDt.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					// The first showDialog call builds the dialog through onCreateDialog; later
					// calls reuse that managed dialog.
					showDialog(DATE_DIALOG_ID1);
		        }
		    });
			etPlannedTm = (EditText) findViewById(R.id.etTime);
			etPlannedTm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						Calendar mcurrentTime = Calendar.getInstance();
						// The picker opens at v_hour/v_min through Util.nvli, with the current
						// clock time given as the other argument.
						int hour = Util.nvli(v_hour, mcurrentTime.get(Calendar.HOUR_OF_DAY));
						int minute = Util.nvli(v_min, mcurrentTime.get(Calendar.MINUTE));
						TimePickerDialog mTimePicker;
						mTimePicker = new TimePickerDialog(form_basicAttr.this, new TimePickerDialog.OnTimeSetListener() {
						    @Override
						    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
						    	// The "%02d:%02d" form, for example 9 and 5 giving "09:05",
						    	// matches both the HH:mm parse in doNotification and the split on
						    	// ":" when a record is reloaded.
						    	etPlannedTm.setText( String.format("%02d:%02d", selectedHour, selectedMinute));
						    	v_hour = selectedHour;
						    	v_min = selectedMinute;
						    }
						}, hour, minute, true);//Yes 24 hour time
						mTimePicker.setTitle("Select Time");
						mTimePicker.show();
					}
			});
			etName = (EditText)findViewById(R.id.etName);
			etPlannedDt = (EditText)findViewById(R.id.etDate);
			etPlannedTm = (EditText)findViewById(R.id.etTime);
			etNotes = (EditText)findViewById(R.id.etNotes);
			etwww = (EditText)findViewById(R.id.etwww);
			etwww2 = (EditText)findViewById(R.id.etwww2);
			etCity = (EditText)findViewById(R.id.etCity);
			//delete button
			Button btn = (Button) findViewById(R.id.bt_del);
				// No record exists yet, so deletion is not offered; INVISIBLE keeps the button's
				// space in the layout.
				btn.setVisibility(View.INVISIBLE);
			//on outside click dismiss keyboard
			findViewById(R.id.lAttrB).setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                // A touch on the background hides the soft keyboard for the focused view and
	                // consumes the event by returning true.
	                InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	                mgr.hideSoftInputFromWindow(form_basicAttr.this.getCurrentFocus().getWindowToken(), 0);
	                return true;
	            }
	        });
			// Same keyboard dismissal for the second container.
			findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	                mgr.hideSoftInputFromWindow(form_basicAttr.this.getCurrentFocus().getWindowToken(), 0);
	                return true;
	            }
	        });
		}  else {
			// Edit path: the record id comes from preferences, and parseInt fails on non-numeric
			// text. t_int keeps it for UpdateAttr and DeleteAttr.
			String attrId = sp.getString("AttrId", null);
				TextView maid = (TextView)findViewById(R.id.attrid);
				maid.setText(attrId);
				t_int = Integer.parseInt(attrId);

			// Reads the first row of the cursor; the columns are looked up by name.
			Cursor cur_att = db.getAttr(t_int);
			cur_att.moveToFirst();
				String attr_city = cur_att.getString(cur_att.getColumnIndex("c_City"));
					etCity = (EditText)findViewById(R.id.etCity);
					etCity.setText(attr_city);
				String attr_name = cur_att.getString(cur_att.getColumnIndex("c_AttrName"));
					etName = (EditText)findViewById(R.id.etName);
					etName.setText(attr_name);
				String attr_www = cur_att.getString(cur_att.getColumnIndex("c_www"));
					etwww = (EditText)findViewById(R.id.etwww);
					etwww.setText(attr_www);
				String attr_www2 = cur_att.getString(cur_att.getColumnIndex("c_www2"));
					etwww2 = (EditText)findViewById(R.id.etwww2);
					etwww2.setText(attr_www2);
				String attr_notes = cur_att.getString(cur_att.getColumnIndex("c_Notes"));
					etNotes = (EditText)findViewById(R.id.etNotes);
					etNotes.setText(attr_notes);
				String attr_type = cur_att.getString(cur_att.getColumnIndex("c_AttrType"));
					spinner_type = (Spinner) findViewById(R.id.type_spn);
				     ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				         android.R.layout.simple_spinner_item, sp_type);
				     adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				     spinner_type.setAdapter(adapter);
				     // A stored type that is not in sp_type gives position -1 from getPosition.
				     int spinnerPosition = adapter.getPosition(attr_type);
		 			 //set the default according to value
		 			spinner_type.setSelection(spinnerPosition);
				etPlannedTm = (EditText)findViewById(R.id.etTime);
				// A null column becomes the text "null" here through concatenation. A stored
				// "14:30" splits into v_hour 14 and v_min 30.
				String attr_tm = ""+cur_att.getString(cur_att.getColumnIndex("c_PlannedTime"));
					if (!Util.nvls(attr_tm,"NULL").equals("NULL")) {
						etPlannedTm.setText(attr_tm);
						// get from DB
						String[] att_tm = attr_tm.split(":");
						v_hour = Integer.parseInt(att_tm[0]);
						v_min = Integer.parseInt(att_tm[1]);
					}
					etPlannedTm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								Calendar mcurrentTime = Calendar.getInstance();
								int hour = Util.nvli(v_hour, mcurrentTime.get(Calendar.HOUR_OF_DAY));
								int minute = Util.nvli(v_min, mcurrentTime.get(Calendar.MINUTE));
								TimePickerDialog mTimePicker;
								mTimePicker = new TimePickerDialog(form_basicAttr.this, new TimePickerDialog.OnTimeSetListener() {
								    @Override
								    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
								    	etPlannedTm.setText( String.format("%02d:%02d", selectedHour, selectedMinute));
								    	v_hour = selectedHour;
								    	v_min = selectedMinute;
								    }
								}, hour, minute, true);//Yes 24 hour time
								mTimePicker.setTitle("Select Time");
								mTimePicker.show();
							}
					});
					etPlannedDt = (EditText)findViewById(R.id.etDate);
					String attr_dt = Util.nvls(cur_att.getString(cur_att.getColumnIndex("c_PlannedDt")),"");
					// The cursor is closed only after the last column read; any new column must be
					// read above this line.
					cur_att.close();
						if (!"".equals(attr_dt)) {
							    // Parsing and reformatting normalises the date and seeds
							    // mYear/mMonth/mDay. If parsing fails, the raw text is shown and
							    // mYear stays 0, so onCreateDialog falls back to today.
							    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							    Date startDate = null;
								try {
									startDate = sdf.parse(attr_dt) ;
								} catch (ParseException e) {
									e.printStackTrace();
								}
							if (startDate != null) {
							    final Calendar cal = Calendar.getInstance();
							    cal.setTime(startDate);
							    mYear = cal.get(Calendar.YEAR);
							    mMonth = cal.get(Calendar.MONTH);
							    mDay = cal.get(Calendar.DAY_OF_MONTH);
							    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd"); 
								etPlannedDt.setText(sdf2.format(cal.getTime()));
							} else {
								etPlannedDt.setText(attr_dt);
							}
						}
					etPlannedDt.setOnClickListener(new View.OnClickListener() {
						@SuppressWarnings("deprecation")
						@Override
						public void onClick(View v) {
							showDialog(DATE_DIALOG_ID1);
				        }
				    });

				//on outside click dismiss keyboard
				findViewById(R.id.lAttrB).setOnTouchListener(new View.OnTouchListener() {
		            @Override
		            public boolean onTouch(View v, MotionEvent event) {
		                InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		                mgr.hideSoftInputFromWindow(form_basicAttr.this.getCurrentFocus().getWindowToken(), 0);
		                return true;
		            }
		        });
				findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
		            @Override
		            public boolean onTouch(View v, MotionEvent event) {
		                InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		                mgr.hideSoftInputFromWindow(form_basicAttr.this.getCurrentFocus().getWindowToken(), 0);
		                return true;
		            }
		        });
			}
		
		// Runs for both paths; etType is assigned only in this callback, from the selected spinner
		// entry.
		spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
				etType = (String) parent.getItemAtPosition(pos);
            }
            @Override
			public void onNothingSelected(AdapterView<?> arg0) {
 
            }
        });
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
        // Today is used when no date has been loaded or picked.
        final Calendar c = Calendar.getInstance();
		 int cYear = c.get(Calendar.YEAR);
		 int cMonth = c.get(Calendar.MONTH);
		 int cDay = c.get(Calendar.DAY_OF_MONTH);
	    switch (id) {
	    // mYear 0 means no date is known yet.
	    case DATE_DIALOG_ID1:	if (mYear == 0) {
											return new DatePickerDialog(this,
											            mDateSetListener1 ,
											              cYear, cMonth, cDay);
										} else {
											return new DatePickerDialog(this,
											            mDateSetListener1 ,
											              mYear, mMonth, mDay);
										}
						
	    }
		// Any other dialog id produces no dialog.
		return null;
    }
	/**
	 * Checks city, name and type in that order. The first empty field takes focus and shows an
	 * error, and nothing is saved.
	 */
	public void UpdateAttr(View v){
		SharedPreferences sp = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
		String tId = sp.getString("TripId", null);
		if (etCity.getText().toString().trim().equals("")) {
			etCity.requestFocus();
			etCity.setError("City is required");
		} else if (etName.getText().toString().trim().equals("")) {
			etName.requestFocus();
			etName.setError("Attraction name is required");
		} else if (etType.toString().trim().equals("")) {
			// The selected view of a simple_spinner_item is a TextView. It is made focusable just
			// long enough to take focus, so the error marker with an empty message appears on the
			// spinner.
			TextView errorText = (TextView)spinner_type.getSelectedView();
		    errorText.setFocusableInTouchMode(true);
			errorText.requestFocus();
		    errorText.setFocusableInTouchMode(false);
		    errorText.setError("");
		} else {
			// New record: insertAttrB returns the new id, and a value above 0 is treated as
			// success.
			if (vmode.equals(c_new)) {
				// insert new
				Log.d("InsertAttr: ","#### vmode="+vmode);
			  // Inserting Attr
				v_attrid = db.insertAttrB(Integer.parseInt(tId),
														""+etCity.getText().toString(),
														""+etName.getText().toString(),
														etType,
														""+etPlannedDt.getText().toString(),
														""+etPlannedTm.getText().toString(),
														""+etNotes.getText().toString(),
														""+etwww.getText().toString(),
														""+etwww2.getText().toString());
					if (v_attrid > 0 ) {
						String dna_title = ""+etName.getText().toString();
						String dna_notes = ""+etNotes.getText().toString();
						String dna_place = ""+etCity.getText().toString();
						String dna_date = ""+etPlannedDt.getText().toString();
						String dna_time = ""+etPlannedTm.getText().toString();
						Integer dna_d_str = dna_date.length();
						Integer dna_t_str = dna_time.length();
						// The notification is skipped when the date or the time text is empty.
						if (dna_d_str == 0 || dna_t_str == 0) {
							Log.d("InsertAttr: ", "#### null date/time");
						} else {
							// Action "I" creates a calendar row and schedules an alarm for the new
							// id.
							doNotification(Integer.parseInt(tId),(int)v_attrid,"I",dna_title,dna_notes,dna_place,dna_date,dna_time,etType);
						}
				        Toast.makeText(form_basicAttr.this, "Attraction Inserted", Toast.LENGTH_LONG).show();
		       } else {
					Toast.makeText(form_basicAttr.this, "Attraction NOT Inserted", Toast.LENGTH_LONG).show();
			   }
			   // The attraction list opens whether or not the insert succeeded.
			   Intent in_attr = new Intent(form_basicAttr.this,LVbasicAttr.class);
			      startActivity(in_attr);
			} else {
				Log.d("UpdateAttr: ","#### vmode="+vmode+" t_int="+t_int);
				// The update targets the id t_int loaded in onCreate.
				boolean is_ed = db.updateAttrB(t_int,Integer.parseInt(tId),
															""+etCity.getText().toString(),
															""+etName.getText().toString(),
															etType,
															""+etPlannedDt.getText().toString(),
															""+etPlannedTm.getText().toString(),
															""+etNotes.getText().toString(),
															""+etwww.getText().toString(),
															""+etwww2.getText().toString());
							if (is_ed) {
								// remove/update extension for notification
								String dna_title = ""+etName.getText().toString();
								String dna_notes = ""+etNotes.getText().toString();
								String dna_place = ""+etCity.getText().toString();
								String dna_date = ""+etPlannedDt.getText().toString();
								String dna_time = ""+etPlannedTm.getText().toString();
								Integer dna_d_str = dna_date.length();
								Integer dna_t_str = dna_time.length();
								// With the date or time cleared, the existing alarm and its calendar
								// row are removed rather than rescheduled.
								if (dna_d_str == 0 || dna_t_str == 0) {
									Log.d("UpdateAttr", "#### removing date/time");
									doNotification(Integer.parseInt(tId),t_int,"D",null,null,null,null,null,null);
								} else {
									// Action "U" reschedules the alarm, creating the calendar row
									// if none exists.
									doNotification(Integer.parseInt(tId),t_int,"U",dna_title,dna_notes,dna_place,dna_date,dna_time,etType);
								}
					        Toast.makeText(form_basicAttr.this, "Attraction Updated", Toast.LENGTH_LONG).show();
					    } else {
							Toast.makeText(form_basicAttr.this, "Attraction NOT Updated", Toast.LENGTH_LONG).show();
						}
			       // editing 
								if (vfrom.equals("ITIN")){	
							       // After an edit, FROM "ITIN" returns to the itinerary list,
							       // "SHARE" finishes the activity and ends the process with
							       // System.exit, and any other value opens the attraction list.
							       Intent in_itin = new Intent(form_basicAttr.this,LVbasicItin.class);
								   startActivity(in_itin);
								} else if (vfrom.equals("SHARE")) {
									finish();
									System.exit(0);
								} else {
							       Intent in_attr = new Intent(form_basicAttr.this,LVbasicAttr.class);
								   startActivity(in_attr);
								}
				
			}
		} 
     }	
	
	/**
	 * Asks for confirmation. Yes removes the alarm, the calendar row and the attraction, then
	 * opens the list; No only closes the dialog.
	 */
	public void DeleteAttr(View v) {
		 AlertDialog.Builder alertDialogBuilder =
			        new AlertDialog.Builder(this);
			        //set title for alert dialog
			        alertDialogBuilder.setTitle("Delete");
			        //set message for alert dialog
			        alertDialogBuilder.setMessage("Are you sure you want to delete?");
			        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			           @Override
			            public void onClick(DialogInterface dialog, int which) {
				            // id_Cal is read before doNotification runs, because action "D"
				            // deletes the same calendar row that getCalID looks up.
				            Integer id_Cal = db.getCalID(Integer.parseInt(tId),"ATTRACTION",t_int,"PLANNED","EVENT");
							Log.d("DeleteAttr","#### delete rec evID="+id_Cal);
							doNotification(Integer.parseInt(tId),t_int,"D",null,null,null,null,null,null);
							db.deleteCalendar(id_Cal);
				            Integer my_action = db.deleteAttr(t_int);
			                dialog.dismiss();
			                // A return value of 1 from deleteAttr is reported as success; any
			                // other value as failure.
			                if (my_action == 1) {
			                	Toast.makeText(getApplicationContext(),"Attraction Deleted",Toast.LENGTH_LONG).show();
			                	} else {
			                	Toast.makeText(getApplicationContext(),"Attraction NOT Deleted",Toast.LENGTH_LONG).show();
			                	}
						       Intent in_attr = new Intent(getApplicationContext(),LVbasicAttr.class);
							   startActivity(in_attr);
			            }
			        });
			        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			                dialog.dismiss();
			            }
			        });
			        
			        //create alert dialog
			        AlertDialog alertDialog = alertDialogBuilder.create();
			        //show alert dialog
			        alertDialog.show();
	}
	
	public void OpenWWW(View v) {
		String vwww = etwww.getText().toString();
	    if(!vwww.startsWith("http://") && !vwww.startsWith("https://"))
	        vwww = "http://" + vwww;

	    Intent wwwIntent = new Intent(Intent.ACTION_VIEW);
	    wwwIntent.setData(Uri.parse(vwww));
	    startActivity(wwwIntent);
	}
	
	/**
	 * Same as OpenWWW, for the second address field.
	 */
	public void OpenWWW2(View v) {
		String vwww2 = etwww2.getText().toString();
	    if(!vwww2.startsWith("http://") && !vwww2.startsWith("https://"))
	    	vwww2 = "http://" + vwww2;

	    Intent wwwIntent = new Intent(Intent.ACTION_VIEW);
	    wwwIntent.setData(Uri.parse(vwww2));
	    startActivity(wwwIntent);
	}
	
	/**
	 * Blanks only the text. mYear and v_hour keep their values, so the pickers reopen at the last
	 * choice, and a save with either field empty takes the remove path in UpdateAttr.
	 */
	public void ClearDtTm(View v) {
		etPlannedDt.setText(null);
		etPlannedTm.setText(null);
	}
	
	@SuppressLint("SimpleDateFormat")
	public void doNotification(Integer inTrId,Integer inAtId,String inAction,String inTitle,String inNotes,String inPlace,String inDate,String inTime,String inType) {
		Date docDateN = null;
		Date docDateN2 = null;
		Log.d("doNotification", "#### action="+inAction+" type="+inType);
		SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd@HH:mm");
		String dna_date = ""+inDate+"@"+inTime;
		String dna_date2 = ""+inDate+"@00:00";
		try {
			// docDateN2 is parsed first. A bad date leaves both values null, and a good date with
			// a bad time leaves only docDateN null.
			docDateN2 = curFormater.parse(dna_date2.toString());
			docDateN = curFormater.parse(dna_date.toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (docDateN == null && !inAction.equals("D")) {
			return;
		}
		// The new calendar row id becomes v_cal and therefore the alarm's request code.
		if (inAction.equals("I")) {
			v_date = docDateN.getTime();
			v_cal = (int) db.insertCalendar(inTrId,"ATTRACTION",inAtId,"PLANNED","EVENT").longValue();
			doPendingIntent(docDateN2,inPlace,inType,inTitle,v_date,v_cal);
		} else if (inAction.equals("U")) {
			v_date = docDateN.getTime();
			// A calendar id of 0 is treated as no row, so one is created. Either way, scheduling
			// with the same request code replaces any earlier alarm for that PendingIntent.
			v_cal = db.getCalID(inTrId,"ATTRACTION",inAtId,"PLANNED","EVENT");
			Log.d("doNotification", "#### action="+inAction+" attrid="+inAtId+" v_cal="+v_cal);
			if (v_cal == 0) {
				v_cal = (int) db.insertCalendar(inTrId,"ATTRACTION",inAtId,"PLANNED","EVENT").longValue();
				doPendingIntent(docDateN2,inPlace,inType,inTitle,v_date,v_cal);
			} else {
				doPendingIntent(docDateN2,inPlace,inType,inTitle,v_date,v_cal);
			}
		} else if (inAction.equals("D")) {
			// Cancels the alarm and deletes the row only when a calendar row exists.
			v_cal = (int) db.getCalID(inTrId,"ATTRACTION",inAtId,"PLANNED","EVENT");
			if (v_cal != 0) {
				doPendingIntent(null,null,"CANCEL",null,null,v_cal);
				db.deleteCalendar(v_cal);
			}
		}
	}
	
	/**
	 * The request code comes from the field v_cal, not from inCal, so callers must set v_cal
	 * first. Because extras are not part of PendingIntent matching, the CANCEL branch finds the
	 * scheduled alarm by component and request code alone.
	 */
	public void doPendingIntent(Date inDate,String inPlace,String inType, String inTitle, Long inLong,int inCal){
		Log.d("doPendingIntent","#### start inPlace="+inPlace+" inDate="+inDate+" inType="+inType+" inTitle="+inTitle+" inLong="+inLong+" inCal="+inCal);
		// Builds a PendingIntent that matches the scheduled one and cancels that alarm.
		if (inType.equals("CANCEL")) {
			AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			Intent myalarmIntent = new Intent(this, AlarmReceiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, v_cal, myalarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(pendingIntent);
		} else {
			// inDate is midnight of the event day, as passed by doNotification.
			Calendar cal = Calendar.getInstance();
			cal.setTime(inDate);
			Intent alarmIntent = new Intent(this, AlarmReceiver.class);
			alarmIntent.putExtra("inDate", inLong);
			alarmIntent.putExtra("inPlace", inPlace);
			alarmIntent.putExtra("inType", inType);
			alarmIntent.putExtra("inTitle", inTitle);
			alarmIntent.putExtra("inCal", inCal);
			PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, v_cal, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			// API 23 and later use setExactAndAllowWhileIdle so that the alarm fires during Doze.
			// API 19 to 22 need setExact because set became inexact there, and older versions
			// treat set as exact.
			if (Build.VERSION.SDK_INT >= 23) {
				alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmPendingIntent);
			} else if (Build.VERSION.SDK_INT >= 19) {
				alarmMgr.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmPendingIntent);
			} else {
				alarmMgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmPendingIntent);
			}
		}
	}
	
}
