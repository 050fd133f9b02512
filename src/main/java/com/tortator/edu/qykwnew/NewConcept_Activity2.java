/*
 * Lists the lessons of one book and opens a lesson when it is tapped. The book number comes from
 * the "bookno" extra and defaults to 1. updateUI reads that book's rows through getFeedFromDb,
 * builds the adapter and scrolls near the lesson tapped last. A tap records the lesson's bookID in
 * selectbookid and sends the item to NewConcept_Activity3 as a serializable "VALUE" extra, so that
 * onRestart can scroll back to it.
 */
package com.tortator.edu.qykwnew;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortator.edu.dbAdapter.Newcon1_DataBaseAdapter;
import com.tortator.main.R;

import java.util.ArrayList;

/**
 * 名称：NewConcept_Activity2
 */
public class NewConcept_Activity2 extends Activity {

    private TextView tv_downMp3;
    private ListView listView;
    private newconcept_Adapter2 mNewcon_Adapter1;
    private NewText_Feed mNewcon_Feed;
    private int selectedbookno = 1;
    /**
     * The bookID of the lesson tapped last; it stays 0 until the first tap.
     */
    private int selectbookid = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedbookno = getIntent().getIntExtra("bookno", 1);
        mNewcon_Feed = new NewText_Feed();
        setContentView(R.layout.qjkw1);
        this.findview();
        this.updateUI();
        this.setListener();
    }

    /**
     * Back from a lesson, the list is shown again near the lesson that was tapped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        this.updateUI();
    }

    private void findview() {
        listView = (ListView) this.findViewById(R.id.qjkw_list);
        tv_downMp3 = (TextView) this.findViewById(R.id.tv_downMp3);
    }

    private void setListener() {
        this.listView.setOnItemClickListener(itemClick);
    }

    private void updateUI() {
        mNewcon_Feed = getFeedFromDb(selectedbookno);
        mNewcon_Adapter1 = new newconcept_Adapter2(this,
                this.mNewcon_Feed.getAllItemsForListView());
        this.listView.setAdapter(mNewcon_Adapter1);
        // selectbookid is still 0 in onCreate, so the lookup searches for bookID 0; onRestart
        // looks for the lesson tapped last.
        int index = this.getIndexOfBookid(selectbookid);
        listView.setSelection(index);
    }

    /**
     * 浏览记忆选择的listview
     *
     * @param bBookid
     * @return
     */
    private int getIndexOfBookid(int bBookid) {
        // Returns the position of the first item whose bookID matches, moved up by one so the row
        // above it shows too. A match at 5 gives 4, a match at 0 stays 0, and no match gives -1.
        int index = -1;
        int i = -1;
        for (NewText_Item item : mNewcon_Feed.getItemlist()) {
            i++;
            if (bBookid == item.getBookID()) {
                index = i;
                break;
            }
        }
        if (index > 0) {
            index--;
        }
        return index;
    }


    private NewText_Feed getFeedFromDb(int selectedno) {
        // Each row of the chosen book becomes one lesson, in cursor order, with both titles
        // trimmed. The list is stored on the existing feed object, which is why onCreate creates
        // that object first.
        ArrayList<NewText_Item> itemlist = new ArrayList<NewText_Item>(400);
        Newcon1_DataBaseAdapter mDataBaseAdapter = new Newcon1_DataBaseAdapter(this);
        mDataBaseAdapter.open();
        Cursor cur = mDataBaseAdapter.getDataFromNO(selectedno);
        if (cur != null && cur.moveToFirst()) {
            do {
                NewText_Item newcon_info = new NewText_Item();
                int Col_bookid = cur
                        .getColumnIndex("bookID");
                newcon_info.setBookID(cur.getInt(Col_bookid));
                int Col_titleEN = cur
                        .getColumnIndex("titleEN");
                newcon_info.setTitleEN(cur.getString(Col_titleEN).trim());
                int Col_titleCN = cur
                        .getColumnIndex("titleCN");
                newcon_info.setTitleCN(cur.getString(Col_titleCN).trim());
                int Col_bookno = cur
                        .getColumnIndex("bookno");
                newcon_info.setBookno(cur.getInt(Col_bookno));
                itemlist.add(newcon_info);
            } while (cur.moveToNext());
        }
        cur.close();
        mDataBaseAdapter.close();
        itemlist.trimToSize();
        mNewcon_Feed.setItemlist(itemlist);
        return mNewcon_Feed;
    }


    private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            Intent itemintent = new Intent(NewConcept_Activity2.this,
                    NewConcept_Activity3.class);
            NewText_Item mNewcon_Item = mNewcon_Feed.getAllItems().get(position);
            // Saved before the lesson screen starts, so that updateUI in onRestart can scroll back
            // near this lesson.
            selectbookid = mNewcon_Item.getBookID();
            Bundle b = new Bundle();
            b.putSerializable("VALUE", mNewcon_Item);
            itemintent.putExtras(b);
            startActivity(itemintent);
        }
    };
}
