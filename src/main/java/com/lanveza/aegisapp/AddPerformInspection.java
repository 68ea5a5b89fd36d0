/*
 * Screen for starting a new inspection from an assigned one: choosing an inspection narrows the
 * business-unit spinner, and the save menu item copies that inspection's header, questions and
 * sections into the tblNewInspection tables. Spinner tags carry the selected ids from the
 * selection listeners to the save step. Each getMasterObject lookup is followed at once by reading
 * BaseFormActivity's aryMasterItems and aryMasterItemsSelectedIndex for the adapter and the
 * selection.
 */
package com.lanveza.aegisapp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NavUtils;

import com.lanveza.aegisapp.AryObjClassess.AryMaster;

public class AddPerformInspection extends BaseFormActivity {

	private TextView txtPerformDate;
	private Spinner spnBusinessUnit, spnInspection;

	String tSqlQuestion = "", tSqlSection = "";

	private AryMaster[] aryInspection = new AryMaster[0], aryBusinessUnit = new AryMaster[0];
	/**
	 * Comma-separated business-unit ids of the chosen inspection; "0" means none found, and it
	 * also seeds the first business-unit query.
	 */
	String BU_Ids = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addperforminspection);

		AssignControl();

		FillSpinner();

		Log.e("Mode Mode", Mode + ":");
		Log.e("ObjectId ObjectId", ObjectId + ":");
	}

	private void AssignControl() {
		gv = (Global) getApplicationContext();

		txtPerformDate = (TextView) findViewById(R.id.txtPerformDate);
		spnBusinessUnit = (Spinner) findViewById(R.id.spnBusinessUnit);
		spnInspection = (Spinner) findViewById(R.id.spnInspection);
	}

	private void FillSpinner() {
		txtPerformDate.setOnClickListener(mDateOnClickListener);
		// The inspection spinner's tag must already hold integer text, or Integer.parseInt throws
		// NumberFormatException before any item is loaded.
		aryInspection = getMasterObject("vwInspectionSearchGet", "", "", 1, "AssignInspection_Id,Inspection",
				Integer.parseInt(spnInspection.getTag().toString()));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item,
				aryMasterItems);
		spnInspection.setAdapter(adapter);
		spnInspection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				/** Spinner TAG set Id **/
				BU_Ids = "0";
				// SaveUpdateData parses this tag for every lookup and insert, so it must hold the
				// numeric id of the current choice.
				spnInspection.setTag(aryInspection[position].Value.toString());

				// Scans all tblInspection rows. A row matches only when its Value equals the
				// parsed id as an Integer, and just the first match's Text is kept as the id list.
				for (AryMaster DObj : getMasterObject("tblInspection", "", "", 0, "AssignInspection_Id,BU_Ids", 0)) {
					if (DObj.Value.equals(Integer.parseInt(aryInspection[position].Value.toString())))
						if (BU_Ids == "0")
							BU_Ids = DObj.Text;
				}

				// With no match the business-unit spinner keeps its old items; otherwise the list
				// passes through toIdList first, so "4,7" gives BU_Id in(4,7).
				if (BU_Ids != "0") {
					aryBusinessUnit = getMasterObject("tblBusinessUnit", "BU_Id in(" + toIdList(BU_Ids) + ")", "", 1, "*",
							Integer.parseInt(spnBusinessUnit.getTag().toString()));

					ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddPerformInspection.this,
							R.layout.multiline_spinner_dropdown_item, aryMasterItems);
					spnBusinessUnit.setAdapter(adapter);

					spnBusinessUnit.setSelection(BaseFormActivity.aryMasterItemsSelectedIndex);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spnInspection.setSelection(BaseFormActivity.aryMasterItemsSelectedIndex);

		// Initial business-unit load from the current BU_Ids; with the starting "0" the filter is
		// BU_Id in(0).
		aryBusinessUnit = getMasterObject("tblBusinessUnit", "BU_Id in(" + toIdList(BU_Ids) + ")", "", 1, "*",
				Integer.parseInt(spnBusinessUnit.getTag().toString()));

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.multiline_spinner_dropdown_item,
				aryMasterItems);
		spnBusinessUnit.setAdapter(adapter2);

		spnBusinessUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// SaveUpdateData reads this tag as the BU_Id insert argument.
				spnBusinessUnit.setTag(aryBusinessUnit[position].Value.toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spnBusinessUnit.setSelection(BaseFormActivity.aryMasterItemsSelectedIndex);

	}

	/**
	 * Each comma-separated part is trimmed and parsed as a long, and parts that fail (text,
	 * blanks, values beyond long range) are dropped. For example, " 3, x,12" gives "3,12", while
	 * "" or "abc" gives "0", so the IN clause is never empty.
	 */
	private static String toIdList(String ids) {
		StringBuilder sb = new StringBuilder();
		for (String part : ids.split(",")) {
			try {
				long v = Long.parseLong(part.trim());
				if (sb.length() > 0)
					sb.append(',');
				sb.append(v);
			} catch (NumberFormatException e) {
			}
		}
		return sb.length() == 0 ? "0" : sb.toString();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.mnuSave:
				SaveUpdateData();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void SaveUpdateData() {
		Integer ErrorCount = 0;

		// Each validator adds to ErrorCount, so any nonzero total stops the save before the
		// database is touched.
		ErrorCount += ValidateDate(txtPerformDate, true, false);
		ErrorCount += ValidateSpinner(spnBusinessUnit, true, false);
		ErrorCount += ValidateSpinner(spnInspection, false, false);

		if (ErrorCount > 0) {
			showSnackbar("Please fill all the mandatory fields.", true);
			return;
		}

		AryMaster[] aryInspectionNo = getMasterObject("tblInspection", "", "", 0, "AssignInspection_Id,AssignInspection_No", 0);

		String newInspect_No = "";
		// The loop does not break, so with several matching rows the last number wins, and with
		// none the prefix stays empty.
		for (AryMaster objAryLevel2 : aryInspectionNo) {
			if (objAryLevel2.Value.equals(Integer.parseInt(spnInspection.getTag().toString())))
				newInspect_No = objAryLevel2.Text;
		}

		AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);

		// New inspection number: parent number plus running count
		tSql = "Select Count(*) +1 As Id from tblNewInspection Where AssignInspection_ParentId="
				+ Integer.parseInt(spnInspection.getTag().toString());
		// The fixed "00000" is prepended, not padded to a width: if the query yields "3", tSql
		// becomes "000003", and "12" gives "0000012". InspNo is the parent number, a dash, then
		// that text.
		tSql = "00000" + getSQLSelected(tSql);
		String InspNo = newInspect_No + "-" + tSql;

		// One more than the highest id, or 1 on an empty table because IFNULL turns the missing
		// MAX into 0.
		tSql = "Select IFNULL(MAX(AssignInspection_Id),0) +1 As AssignInspection_Id from tblNewInspection";
		String newInspectionId = getSQLSelected(tSql);

		AEGISDB.close();

		tSql = "INSERT INTO tblNewInspection"
				+ "(AssignInspection_Id,AssignInspection_ParentId,InspectionPerformDate,AssignInspection_No,BU_Id,"
				+ "Checklist_Id,Mode,SysDesc)" + " Select " + "?," + "?,"
				+ "?," + "?," + "?,"
				+ "Checklist_Id," + "1,''" + " from tblInspection Where AssignInspection_Id=?";
		// Arguments fill the six placeholders in order, and the last one selects the source
		// tblInspection row. Checklist_Id is copied from that row, while Mode is fixed to 1 and
		// SysDesc to empty.
		Object[] tSqlArgs = new Object[] { newInspectionId, spnInspection.getTag().toString(),
				txtPerformDate.getTag().toString(), InspNo, spnBusinessUnit.getTag().toString(),
				Integer.parseInt(spnInspection.getTag().toString()) };

		// Insert into Inspection Question
		tSqlQuestion = "INSERT INTO tblNewInspectionQuestion"
				+ "(AssignInspection_Id, Section_Id, Question_Id,Question_Name,OptionId,Comment,FileName,FilePath)"
				+ " Select " + "?, Section_Id, Question_Id,Question_Name,OptionId,Comment,FileName,FilePath"
				+ " from tblInspectionQuestion Where AssignInspection_Id=?";
		// Both copy statements bind the new id first and select rows by the source inspection id
		// second.
		Object[] tSqlQuestionArgs = new Object[] { newInspectionId,
				Integer.parseInt(spnInspection.getTag().toString()) };

		// Insert into Inspection Section
		tSqlSection = "INSERT INTO tblNewInspectionSection"
				+ "(AssignInspection_Id, Section_Id, Section_Name)"
				+ " Select " + "?, Section_Id, Section_Name"
				+ " from tblInspectionSection Where " + " AssignInspection_Id=?";
		Object[] tSqlSectionArgs = new Object[] { newInspectionId,
				Integer.parseInt(spnInspection.getTag().toString()) };

		Integer statementCount = 0;
		if (!tSql.equals(""))
			statementCount++;
		if (!tSqlQuestion.equals(""))
			statementCount++;
		if (!tSqlSection.equals(""))
			statementCount++;

		tSqlArray = new String[statementCount];
		Object[][] tSqlArgsArray = new Object[statementCount][];

		// The counting above sizes the arrays exactly. One shared index keeps each statement
		// paired with its arguments and runs the header insert before questions and sections.
		statementCount = 0;
		if (!tSql.equals("")) {
			tSqlArgsArray[statementCount] = tSqlArgs;
			tSqlArray[statementCount++] = tSql;
		}
		if (!tSqlQuestion.equals("")) {
			tSqlArgsArray[statementCount] = tSqlQuestionArgs;
			tSqlArray[statementCount++] = tSqlQuestion;
		}
		if (!tSqlSection.equals("")) {
			tSqlArgsArray[statementCount] = tSqlSectionArgs;
			tSqlArray[statementCount++] = tSqlSection;
		}

		String ErrMessage = "";

		AEGISDB = openOrCreateDatabase("AEGISDB.sqlite", Context.MODE_PRIVATE, null);
		// If any execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls back
		// all inserts, so no partial inspection remains.
		AEGISDB.beginTransaction();
		try {
			for (int i = 0; i < tSqlArray.length; i++) {
				Log.e("tSqlArray [" + i + "]", "-------------");
				Log.e("tSqlArray [" + i + "]", tSqlArray[i]);
				Log.e("tSqlArray [" + i + "]", "-------------");
				AEGISDB.execSQL(tSqlArray[i], tSqlArgsArray[i]);
			}
			AEGISDB.setTransactionSuccessful();
		} catch (Exception e) {
			ErrMessage = e.getMessage();
		} finally {
			AEGISDB.endTransaction();
			AEGISDB.close();
		}

		// An empty ErrMessage means the commit happened; the screen then closes and navigates up
		// to its parent.
		if (ErrMessage.equals("")) {
			Toast.makeText(AddPerformInspection.this, "Data Saved successfully.", Toast.LENGTH_LONG).show();
			finish();
			NavUtils.navigateUpFromSameTask(this);
		} else {
			showSnackbar(ErrMessage, false);
			Log.e("Perform Inspection SAVE", "Error:" + ErrMessage);
		}
	}
}
