package com.lanveza.aegisapp;
import android.database.Cursor;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Screen that draws a risk matrix from the tblRMStructure tables and blinks the cell named in the
 * potential risk index.
 */
public class HSE extends BaseFormActivity{
    private TableLayout tlRiskMatrix;
    /**
     * Fields start as empty arrays so length checks work before any load. Only the length of
     * aryRMActualSeveritys is read here.
     */
    private AryObjClassess.AryMaster[] aryRMActualSeveritys = new AryObjClassess.AryMaster[0];
    private AryObjClassess.AryRMStructureX[] aryRMStructureXs = new AryObjClassess.AryRMStructureX[0];
    private AryObjClassess.AryRMStructureY[] aryRMStructureYs = new AryObjClassess.AryRMStructureY[0];
    private AryObjClassess.AryRMStructureProp[] aryRMStructureProp = new AryObjClassess.AryRMStructureProp[0];
    private TextView tvRMSelected;
    private TextView txtRMPotentialRiskIndex;

    private void BuildRiskMatrixTable() {
        //Build the risk matrix table from the structure tables in the db
        Integer i,j;
        tSql="Select ID,Revenue,Reputation,C1,T1,C2,T2,C3,T3,C4,T4,C5,T5 from tblRMStructureY Where RMID=1";
        AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        Cursor c1 = AEGISDB.rawQuery(tSql, null);
        c1.moveToFirst();
        i=0;
        // The array is sized from the cursor count so the loop fills every slot. An empty result
        // leaves a zero-length array.
        aryRMStructureYs = new AryObjClassess.AryRMStructureY[c1.getCount()];
        while (!c1.isAfterLast()) {
            AryObjClassess.AryRMStructureY dataRMStuctureY = new AryObjClassess.AryRMStructureY();
            // ID must be integer text. NULL or non-numeric values throw here and abort the build.
            dataRMStuctureY.ID = Integer.parseInt(c1.getString(0));
            dataRMStuctureY.Revenue = c1.getString(1);
            dataRMStuctureY.Reputation = c1.getString(2);
            dataRMStuctureY.C1 = c1.getString(3);
            dataRMStuctureY.T1 = c1.getString(4);
            dataRMStuctureY.C2 = c1.getString(5);
            dataRMStuctureY.T2 = c1.getString(6);
            dataRMStuctureY.C3 = c1.getString(7);
            dataRMStuctureY.T3 = c1.getString(8);
            dataRMStuctureY.C4 = c1.getString(9);
            dataRMStuctureY.T4 = c1.getString(10);
            dataRMStuctureY.C5 = c1.getString(11);
            dataRMStuctureY.T5 = c1.getString(12);
            aryRMStructureYs[i] = dataRMStuctureY;
            i = i + 1;
            c1.moveToNext();
        }
        tSql = "Select RiskLevelText,RevenueText,RevenueShow, "+
                "ReputationText,ReputationShow from tblRMStructureProp Where RMID=1";
        AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        Cursor c4 = AEGISDB.rawQuery(tSql, null);
        c4.moveToFirst();
        i=0;
        aryRMStructureProp = new AryObjClassess.AryRMStructureProp[c4.getCount()];
        while (!c4.isAfterLast()) {
            AryObjClassess.AryRMStructureProp dataRMStuctureProp = new AryObjClassess.AryRMStructureProp();
            dataRMStuctureProp.RiskLevelText = c4.getString(0);
            dataRMStuctureProp.RevenueText = c4.getString(1);
            // Show flags are stored as text and must parse as integers. Only 0 hides the column.
            dataRMStuctureProp.RevenueShow = Integer.parseInt(c4.getString(2));
            dataRMStuctureProp.ReputationText = c4.getString(3);
            dataRMStuctureProp.ReputationShow = Integer.parseInt(c4.getString(4));
            aryRMStructureProp[i] = dataRMStuctureProp;
            i = i + 1;
            c4.moveToNext();
        }
        tSql="Select ID,Header1,Header2 from tblRMStructureX Where RMID=1";
        AEGISDB = this.openOrCreateDatabase("AEGISDB.sqlite", MODE_PRIVATE, null);
        Cursor c3 = AEGISDB.rawQuery(tSql, null);
        c3.moveToFirst();
        i=0;
        aryRMStructureXs = new AryObjClassess.AryRMStructureX[c3.getCount()];
        while (!c3.isAfterLast()) {
            AryObjClassess.AryRMStructureX dataRMStructureX = new AryObjClassess.AryRMStructureX();
            dataRMStructureX.ID = c3.getString(0);
            dataRMStructureX.Header1 = c3.getString(1);
            dataRMStructureX.Header2 = c3.getString(2);
            aryRMStructureXs[i] = dataRMStructureX;
            i = i + 1;
            c3.moveToNext();
        }
        // Clears rows from any earlier build so a rebuild does not append a second matrix.
        tlRiskMatrix.removeAllViewsInLayout();
        //Build the rows and colmns using data read from the db
        AryObjClassess.AryRMStructureY dataRMStuctureY;
        Integer vHeaderRow;
        // Rows -3 to -1 are the three header rows and 0 upward index aryRMStructureYs, so table
        // child n holds data row n - 3. RestRiskMAtrixSelect depends on this offset.
        for (Integer rows = -3; rows < aryRMStructureYs.length; rows++) {
            TableRow row = new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            if (rows == -3){
                // All header rows read aryRMStructureProp[0], so tblRMStructureProp must return at
                // least one row for RMID=1 or the indexing throws.
                vHeaderRow = 0;
                TextView v1 = new TextView(this);
                v1.setText("");
                v1.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v1.setPadding(8,8,8,8);
                v1.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(v1);
                TextView v2 = new TextView(this);
                v2.setText("");
                v2.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v2.setPadding(8,8,8,8);
                v2.setGravity(Gravity.CENTER_HORIZONTAL);
                // Hidden columns are set GONE rather than left out, so every row keeps the same
                // cell indexes, which the selection lookup relies on.
                if (aryRMStructureProp[vHeaderRow].RevenueShow == 0) {
                    v2.setVisibility(View.GONE);
                }
                row.addView(v2);
                TextView v3 = new TextView(this);
                v3.setText("");
                v3.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v3.setPadding(8,8,8,8);
                v3.setGravity(Gravity.CENTER_HORIZONTAL);
                if (aryRMStructureProp[vHeaderRow].ReputationShow == 0) {
                    v3.setVisibility(View.GONE);
                }
                row.addView(v3);
                for(j=0;j<aryRMStructureXs.length;j++){
                    TextView tv = new TextView(this);
                    tv.setText(aryRMStructureXs[j].ID);
                    tv.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                    tv.setPadding(8,8,8,8);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(tv);
                }
            }
            else if (rows == -2) {
                vHeaderRow = 0;
                TextView v1 = new TextView(this);
                // RiskLevelText goes in the rightmost visible label column: Reputation when shown,
                // otherwise Revenue, otherwise the first column. A show flag other than 0 or 1
                // keeps its column visible but gives it no label.
                if (aryRMStructureProp[vHeaderRow].RevenueShow == 0 && aryRMStructureProp[vHeaderRow].ReputationShow == 0) {
                    v1.setText(aryRMStructureProp[vHeaderRow].RiskLevelText);
                } else {
                    v1.setText("");
                }
                v1.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v1.setPadding(8,8,8,8);
                v1.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(v1);
                for(j=-2;j<aryRMStructureXs.length;j++){
                    if (j==-2){
                        TextView v2 = new TextView(this);
                        if (aryRMStructureProp[vHeaderRow].RevenueShow == 1 && aryRMStructureProp[vHeaderRow].ReputationShow == 0) {
                            v2.setText(aryRMStructureProp[vHeaderRow].RiskLevelText);
                        } else {
                            v2.setText("");
                        }
                        v2.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                        v2.setPadding(8,8,8,8);
                        v2.setGravity(Gravity.CENTER_HORIZONTAL);
                        if (aryRMStructureProp[vHeaderRow].RevenueShow == 0) {
                            v2.setVisibility(View.GONE);
                        }
                        row.addView(v2);
                    }
                    else if (j==-1){
                        TextView v3 = new TextView(this);
                        if (aryRMStructureProp[vHeaderRow].ReputationShow == 1) {
                            v3.setText(aryRMStructureProp[vHeaderRow].RiskLevelText);
                        } else {
                            v3.setText("");
                        }
                        v3.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                        v3.setPadding(8,8,8,8);
                        v3.setGravity(Gravity.CENTER_HORIZONTAL);
                        if (aryRMStructureProp[vHeaderRow].ReputationShow == 0) {
                            v3.setVisibility(View.GONE);
                        }
                        row.addView(v3);
                    }
                    else {
                        TextView tv = new TextView(this);
                        tv.setText(aryRMStructureXs[j].Header1);
                        tv.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                        tv.setPadding(8,8,8,8);
                        tv.setGravity(Gravity.CENTER_HORIZONTAL);
                        row.addView(tv);
                    }
                }
            }
            else if (rows == -1){
                vHeaderRow = 0;
                TextView v1 = new TextView(this);
                v1.setText("");
                v1.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v1.setPadding(8,8,8,8);
                v1.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(v1);
                TextView v2 = new TextView(this);
                v2.setText(aryRMStructureProp[vHeaderRow].RevenueText);
                v2.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v2.setPadding(8,8,8,8);
                v2.setGravity(Gravity.CENTER_HORIZONTAL);
                if (aryRMStructureProp[vHeaderRow].RevenueShow == 0) {
                    v2.setVisibility(View.GONE);
                }
                row.addView(v2);
                TextView v3 = new TextView(this);
                v3.setText(aryRMStructureProp[vHeaderRow].ReputationText);
                v3.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                v3.setPadding(8,8,8,8);
                v3.setGravity(Gravity.CENTER_HORIZONTAL);
                if (aryRMStructureProp[vHeaderRow].ReputationShow == 0) {
                    v3.setVisibility(View.GONE);
                }
                row.addView(v3);
                for(j=0;j<aryRMStructureXs.length;j++){
                    TextView tv = new TextView(this);
                    tv.setText(aryRMStructureXs[j].Header2);
                    tv.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                    tv.setPadding(8,8,8,8);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(tv);
                }
            }
            else {
                // Data rows always have eight cells: ID, Revenue, Reputation, then T1 to T5. The
                // header cells line up with T1 to T5 only when tblRMStructureX returns five rows.
                for(j=0;j<8;j++){
                    dataRMStuctureY = aryRMStructureYs[rows];
                    TextView tv = new TextView(this);
                    tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT));
                    tv.setPadding(8,8,8,8);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    switch (j) {
                        case 0:tv.setText(dataRMStuctureY.ID.toString());tv.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));break;
                        case 1:if (aryRMStructureProp[0].RevenueShow == 0) {
                            tv.setVisibility(View.GONE);
                        }
                            // Revenue and Reputation are dereferenced with toString, so these
                            // columns must not be NULL in tblRMStructureY.
                            tv.setText(dataRMStuctureY.Revenue.toString());
                            tv.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                            break;
                        case 2:if (aryRMStructureProp[0].ReputationShow == 0) {
                            tv.setVisibility(View.GONE);
                        }
                            tv.setText(dataRMStuctureY.Reputation.toString());
                            tv.setBackgroundColor(getResources().getColor(R.color.colorLayoutBackground));
                            break;
                        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                        // IllegalArgumentException on other text, so C1 to C5 must hold valid
                        // color strings.
                        case 3:tv.setText(dataRMStuctureY.T1);tv.setBackgroundColor(Color.parseColor(dataRMStuctureY.C1));break;
                        case 4:tv.setText(dataRMStuctureY.T2);tv.setBackgroundColor(Color.parseColor(dataRMStuctureY.C2));break;
                        case 5:tv.setText(dataRMStuctureY.T3);tv.setBackgroundColor(Color.parseColor(dataRMStuctureY.C3));break;
                        case 6:tv.setText(dataRMStuctureY.T4);tv.setBackgroundColor(Color.parseColor(dataRMStuctureY.C4));break;
                        case 7:tv.setText(dataRMStuctureY.T5);tv.setBackgroundColor(Color.parseColor(dataRMStuctureY.C5));break;
                    }
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(tv);
                }
            }
            tlRiskMatrix.addView(row);
        }
    }

    private void RestRiskMAtrixSelect() {
        //Blink the selected value in the risk matrix
        if (tvRMSelected != null) {
            tvRMSelected.clearAnimation();
            tvRMSelected = null;
        }
        //First check if anything is shown in the Potential Risk Index
        if (!txtRMPotentialRiskIndex.getText().toString().equals(""))   {
            //Work out the row (digit) and column (letter) of the selected cell
            String tvPRI=txtRMPotentialRiskIndex.getText().toString().substring(0,1);
            // The index must be at least two characters with a digit second. Only one digit is
            // read.
            Integer tv1=Integer.parseInt(txtRMPotentialRiskIndex.getText().toString().substring(1,2));
            Integer tv2=9;
            // Letters A to E map to 1 to 5, and the + 2 below turns these into cells 3 to 7, the
            // T1 to T5 cells. Any other letter leaves 9, which is past the eight cells of a data
            // row, so getChildAt returns null and startAnimation throws.
            tv2 = tvPRI.equals("A") ? 1 : 9;
            tv2 = tvPRI.equals("B") ? 2 : tv2;
            tv2 = tvPRI.equals("C") ? 3 : tv2;
            tv2 = tvPRI.equals("D") ? 4 : tv2;
            tv2 = tvPRI.equals("E") ? 5 : tv2;
            // The table row is the digit + 2, and data rows start at child 3, so "C2" selects
            // child 4, the second data row. When six severities are loaded the digit shifts by
            // one, so "C2" selects child 5 and a digit of 0 reaches the first data row.
            if (aryRMActualSeveritys.length == 6 ) {
                tv1 = tv1 + 1;
            }
            //Get the selected cell view
            tvRMSelected=(TextView)((TableRow)tlRiskMatrix.getChildAt(tv1+2)).getChildAt(tv2 + 2);

            // Fades from invisible to opaque over one second and back, repeating until
            // clearAnimation is called.
            Animation a = new AlphaAnimation(0.00f, 1.00f);
            a.setDuration(1000);
            a.setStartOffset(20);
            a.setRepeatMode(Animation.REVERSE);
            a.setRepeatCount(Animation.INFINITE);
            tvRMSelected.startAnimation(a);
        }
    }
}
