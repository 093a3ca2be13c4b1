/*
 * Holds a titled group of items and its view-more link, all fixed once constructed; toString
 * prints the title, the link and the item count under both the movies and series labels.
 */
package unnamed;

import java.util.ArrayList;

public final class MediaSection {
  public final String title;
  public final String viewMoreLink;
  public final ArrayList<Object> items;
  public MediaSection(String title, String viewMoreLink, ArrayList<Object> items) {
    this.title = title;
    this.viewMoreLink = viewMoreLink;
    this.items = items;
  }

  @Override
  public String toString() {
    return "Title: " + title + " View More Link: " + viewMoreLink +
            " Movies size: " + items.size() + " Series size: " + items.size();
  }
}
