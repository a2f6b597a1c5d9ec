/*
 * Lists the recommended products passed in the products extra, under a title bar whose back action
 * closes the screen.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selvavik.hotel.model.Product;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;

public class RecommendListActivity extends HuoliActivity {
    
    TitleBar titleBar;
    ArrayList<Product> products;
    ListView listView;
    View emptyView;
    
    @Override
    protected String getTag() {
        return "a.RecommendListActivity";
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast relies on startRecommendList putting an ArrayList<Product> under this
        // key.
        products = (ArrayList<Product>) getIntent().getSerializableExtra("products");
        setContentView(R.layout.recommendlist_activity);
        titleBar = (TitleBar)findViewById(R.id.titlebar);
        
        titleBar.setLeftClick(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mFinish();
            }
        });
        
        titleBar.setCenterText("推荐应用");
        listView = (ListView) findViewById(R.id.productListView);
        listView.setOnItemClickListener(new ProductItemClickListener(this));
        emptyView = findViewById(R.id.empty_tv);
        // A null or empty list hides the ListView and shows the empty view instead; the adapter is
        // attached only when there is something to show.
        if(products != null && products.size() > 0){
            emptyView.setVisibility(View.GONE);
            listView.setAdapter(new RecommendListAdapter(this));
        }else{
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void mFinish() {
        super.mFinish();
        // Pairs with startRecommendList: the screen enters with activity_left_show and leaves with
        // activity_right_dismiss, while the screen beneath stays unchanged.
        ActivityAnim.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_right_dismiss);
    }
    
    public static void startRecommendList(Activity c, ArrayList<Product> products){
        Intent intent = new Intent(c, RecommendListActivity.class);
        intent.putExtra("products", products);
        c.startActivity(intent);
        ActivityAnim.overrideTransition(c, R.anim.activity_left_show, R.anim.activity_nochange);
    }
}
