/*
 * Serializable holder of three string fields for one entry in a topic's image list.
 */
package com.teldarel.movecar.model;

import java.io.Serializable;

public class TopicImage implements Serializable {
      public String id,image,image_big;
}
