/*
 * Items of a follow-up page; list stays null when the page is empty.
 */
package unnamed;

import java.util.List;

public class NewsMoreListData {

	public List list;
	
}
