/*
 * Holds one topic as public fields, with its images in image_list and its order records in
 * order_topics; all three types are Serializable, so a Topic can be serialized together with both
 * lists.
 */
package com.teldarel.movecar.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Topic implements Serializable {
   public String uid,carowner,from_string,gender,longtextid,
		   tid,nickname,from,fromdevice,from_html,content,carname, face_url,type,validate,replys,dateline,digcounts;
   public int is_dig;
   public String item,touid,paystatus,recommend,baidupoicon;
   public int is_favorite;
   public int item_id;
   public boolean isDig = false;
   public ArrayList<TopicImage> image_list = new ArrayList<TopicImage>();
   public ArrayList<FindMatser> order_topics = new ArrayList<Topic.FindMatser>();
   
   public class FindMatser implements Serializable{
	   public String fee,paymoney,orderno,paystatus,totalmoney;
   }
}
