/*
 * Main-thread handler for HotelListFragment that applies search results and small UI updates,
 * keyed by message.what. Code 273 takes a HotelsFetchedEvent, filters and sorts its hotels with
 * the host activity's funnels and sort, and updates the list and footer. It also builds a tip with
 * the place name and hotel count for the fragment to post. Code 4 turns such a tip, a
 * ContentValues with keys "update", "city" and "num", into snackbar text and saves that text as
 * the list container's tag for later updates. Codes 20, 21 and 22 set the city, date and keyword
 * labels, and codes 2 and 3 slide the toolbar in and out.
 */
package com.selvavik.hotel.view;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.selvavik.hotel.data.HotelsFetchedEvent;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.widget.snackbar.SnackBar;
import com.selvavik.hotel.widget.snackbar.SnackBarBuilder;

import java.util.ArrayList;

final class HotelListHandler extends Handler
{
    final HotelListFragment fragment;
    
    HotelListHandler(HotelListFragment hotellistfragment)
    {
        super();
        fragment = hotellistfragment;
    }
   
    @Override
    public final void handleMessage(Message message)
    {
        
        switch (message.what)
        {
        case 273:
            // The event is stored on the fragment even when it turns out to be empty or stale
            // below.
            fragment.searchResult = (HotelsFetchedEvent)message.obj;
            if(fragment.searchResult != null && fragment.searchResult.hotels != null && fragment.searchResult.hotels.getHotels() != null && fragment.searchResult.hotels.getHotels().size() >0){
            	if (fragment.host != null)
            	{
	                HotelSearchActivity hotelsearchactivity = (HotelSearchActivity)fragment.host;
	                // The host's hotel set is updated before the location check, so it holds the
	                // newest result even when the list is not refreshed.
	                hotelsearchactivity.hotels = fragment.searchResult.hotels;
            		
	                // Only results for the host's current location reach the list; a result whose
	                // search location differs is dropped here.
	                if(hotelsearchactivity.searchOption.loc != null && hotelsearchactivity.searchOption.loc.equals(fragment.searchResult.searchOption.loc)){
	                // The list is refreshed only while the host's funnelFragment is a
	                // HotelListFragment.
	                if (hotelsearchactivity.funnelFragment != null && (hotelsearchactivity.funnelFragment instanceof HotelListFragment))
	                {
	                    // Filtering runs before sorting, and sorting is skipped when no sort key
	                    // is set.
	                    ArrayList<Hotel> list = HotelUtils.filterByFunnel(hotelsearchactivity.hotels.getHotels(), hotelsearchactivity.searchOption.funnels);
	                    if (!TextUtils.isEmpty(hotelsearchactivity.hotelSort)){
	                    	list = HotelUtils.sortHotels(hotelsearchactivity.hotelSort, list);
	                    }
	                    if (fragment.listView != null && fragment.adapter != null && fragment.footerMoreText != null){
	                        try{
	                        	// This branch runs when the footer row is the last visible row,
	                        	// that is when the list is scrolled to its bottom.
	                        	if (fragment.listView.getPositionForView(fragment.footerView) == fragment.listView.getLastVisiblePosition()){
	                        		// Show the searched place and the number of hotels found
	                        		if (fragment.host != null){
	                        			HotelSearchActivity.SearchOption option = ((HotelSearchActivity)fragment.host).searchOption;
	                        			if (option != null){
	                        				try{
	                        					String place = "";
	                        					// The place text prefers the short address, then the
	                        					// full address, then the city, and stays empty
	                        					// without a location.
	                        					if (option.loc != null){
	                        						if (!TextUtils.isEmpty(option.loc.getShortAddress())){
	                        							place = option.loc.getShortAddress();
	                        						} else if (!TextUtils.isEmpty(option.loc.getAddress())){
	                        							place = option.loc.getAddress();
	                        						} else if (!TextUtils.isEmpty(option.loc.getCity())){
	                        							place = option.loc.getCity();
	                        						}
	                        						fragment.showCity(option.loc.getCity());
	                        					}
	                        					// Eight hotels give the count text with 8 in it; an
	                        					// empty list leaves the count text empty.
	                        					String found = list != null && list.size() > 0
	                        							? CommonUtils.concatToString("附近找到 ", Integer.valueOf(list.size()), " 家酒店") : "";
	                        					ContentValues tipValues = new ContentValues();
	                        					// Setting "update" to false makes case 4 build fresh
	                        					// text from "city" and "num" instead of editing the
	                        					// stored tag.
	                        					tipValues.put("update", Boolean.valueOf(false));
	                        					tipValues.put("city", place);
	                        					tipValues.put("num", found);
	                        					fragment.postMessage(tipValues);
	                        				} catch (Exception ignored){}
	                        			}
	                        		}
	                        		// fragment.hotels is assigned only in this branch; the other
	                        		// branch refreshes the adapter with its current list.
	                        		fragment.hotels = list;
	                                if (fragment.adapter != null){
	                                	fragment.adapter.notifyDataSetChanged();
	                                }
	                        		// arg1 carries the load state. Above 0 means everything is
	                        		// loaded (tag 3) and 0 means more can load (tag 1). -1 marks
	                        		// an error, which is handled after this block.
	                        		if (message.arg1 > 0){
	                        			fragment.listView.setTag(Integer.valueOf(3));
	                        			fragment.adapter.notifyDataSetChanged();
	                        			
	                        			fragment.footerMoreText.setText("已加载全部");
	                        				
	                        		} else{
	                        			if (message.arg1 == 0){
	                        				fragment.listView.setTag(Integer.valueOf(1));
	                        				fragment.adapter.notifyDataSetChanged();
	                        				
	                        				fragment.footerMoreText.setText("加载更多");
	                        			}
	                        		}
	                        	} else{
	                        		fragment.listView.setTag(Integer.valueOf(1));
	                        		fragment.adapter.notifyDataSetChanged();
	                        		
	                        		fragment.footerMoreText.setText("加载更多");
	                        	}
	                        	
	                        	// An error overrides whichever footer text was set above and puts
	                        	// the tag back to 1.
	                        	if (message.arg1 == -1){
	                            	fragment.listView.setTag(Integer.valueOf(1));
	                            	
	                            	fragment.footerMoreText.setText("加载数据出错");
	                            }
	                        } catch(Exception e){}
	                    }
	                }
	            		
	            }
            	}
            }
            // The footer spinner is hidden for every 273 message, including empty and stale
            // results.
            if(fragment.footerProgress != null)fragment.footerProgress.setVisibility(View.GONE);
            break;
        case 20:
            String cityName = (String)message.obj;
            if((!TextUtils.isEmpty(cityName)) && (fragment.cityText != null))
            {
            	fragment.cityText.setText(cityName);
            }
            break;
            
        case 22:
            String keyword = (String)message.obj;
            if(fragment.keywordText != null){
                // An empty keyword shows the placeholder string in grey and shows the keyword
                // icon. A non-empty keyword uses black text and hides the icon.
                if(!TextUtils.isEmpty(keyword)){
	                fragment.keywordText.setText(keyword);
	                fragment.keywordText.setTextColor(fragment.getResources().getColor(R.color.blacktext));
	                fragment.keywordImage.setVisibility(View.GONE);
                } else{
	                fragment.keywordText.setText(fragment.getResources().getString(R.string.txt_keyword));
	                fragment.keywordText.setTextColor(fragment.getResources().getColor(R.color.greytext));
	                fragment.keywordImage.setVisibility(View.VISIBLE);
                }
            }
            break;
        case 21:
            String dateLabel = (String)message.obj;
            if((!TextUtils.isEmpty(dateLabel)) && (fragment.dateText != null))
            {
            	fragment.dateText.setText(dateLabel);
            }
            break;
 
        
        case 2:
        	if (fragment.hideAnimation == null){
        		// The animation is built once, with the toolbar's height at that moment. It slides
        		// the toolbar up from one toolbar height below into place over 250 ms, and
        		// ShowAnimationListener makes it VISIBLE at the end.
        		fragment.hideAnimation = new TranslateAnimation(0, 0, fragment.toolbar.getHeight(), 0);
        		fragment.hideAnimation.setDuration(250);
        		fragment.hideAnimation.setAnimationListener(new ShowAnimationListener(this));
        	}
        	
        	// The slide starts only when the toolbar is not already visible, so repeated 2
        	// messages after it finishes do nothing.
        	if (fragment.toolbar.getVisibility() != View.VISIBLE){
        		fragment.toolbar.startAnimation(fragment.hideAnimation);
        	}
        	break;
            
        case 3:
        	if (fragment.showAnimation == null){
        		// The animation is built once from the toolbar's height at that moment. It moves
        		// the toolbar down by that height over 250 ms, and HideAnimationListener sets it
        		// GONE at the end.
        		fragment.showAnimation = new TranslateAnimation(0, 0, 0, fragment.toolbar.getHeight());
        		fragment.showAnimation.setDuration(250);
        		fragment.showAnimation.setAnimationListener(new HideAnimationListener(this));
        	}
        	
        	// The slide starts only while the toolbar is visible.
        	if (fragment.toolbar.getVisibility() == View.VISIBLE){
        		fragment.toolbar.startAnimation(fragment.showAnimation);
        	}
        	break;
        	
        case 4:
        	Object attachment = message.obj;
        	// A snackbar is built for every message 4, but it appears only on the branches below
        	// that call show.
        	SnackBar mSnackBar = new SnackBarBuilder(fragment.getActivity()).withStyle(SnackBar.Style.DEFAULT).withDefaultDuration().withDefaultAnimation().build(fragment.listContainer);
        	if (attachment != null){
        		if (attachment instanceof ContentValues){
        			ContentValues attachmentData = (ContentValues)attachment;
        			String extracource = "";
        			
        			try{
		        		// getAsBoolean returns null for a missing key, so unboxing throws. The
		        		// catch then leaves the text empty, which falls through to the no-hotels
		        		// message.
		        		if (attachmentData.getAsBoolean("update")){
		        			if (fragment.listContainer.getTag() != null){
			        			String tag = fragment.listContainer.getTag().toString();
			        			String firstOfRange = "「";
			        			if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(attachmentData.getAsString("city"))){
			        				// The stored text keeps what follows its last "」" and gets the
			        				// new city in brackets, so a tag "「A」x" with city "B" becomes
			        				// "「B」x".
			        				tag = tag.substring(tag.lastIndexOf("」") + 1);
			        				extracource = CommonUtils.concatToString(firstOfRange, attachmentData.getAsString("city"), "」", tag);
			        			}
		        			}
		        			
		        		} else{
		        			String city = attachmentData.getAsString("city");
		        			if (!TextUtils.isEmpty(city)){
		        				// City "B" and num "n" give "「B」n"; an empty city leaves just the
		        				// num text.
		        				extracource = CommonUtils.concatToString("「", city, "」");
		        			}
		        			
	        				String inPOI = attachmentData.getAsString("num");
	        				if (!TextUtils.isEmpty(inPOI)){
	        					extracource = CommonUtils.concatToString(extracource, inPOI);
	        				}
	        				
		
		        		}
	        		} catch (Exception e){
	        			System.out.print(e.toString());
	        		}
	        		
	        		// Empty text falls back to the no-hotels message, and whichever text is shown
	        		// is also saved as the tag.
	        		if (!TextUtils.isEmpty(extracource)){
	        			mSnackBar.setMessage(extracource);
	        			fragment.listContainer.setTag(extracource);
	        		} else{
	        			String noFoundSource = "附近没有酒店信息~";
	        			mSnackBar.setMessage(noFoundSource);
	        			fragment.listContainer.setTag(noFoundSource);
	        		}
	        		
	        		mSnackBar.show();
        		}
        	} else{
        		// A null attachment shows the no-hotels message only when the adapter has no rows;
        		// otherwise nothing is shown.
        		if (fragment.adapter != null && fragment.adapter.getCount() > 0){
        			
        		} else{
        			String noFoundSource = "附近没有酒店信息~";
        			mSnackBar.setMessage(noFoundSource);
        			fragment.listContainer.setTag(noFoundSource);
        			
        			mSnackBar.show();
        		}
        	}
        	break;
        }
    }
}
