/*
 * Holds static collections shared across the process that the update screen and its listeners read
 * and replace, such as allResources, reassigned on each database query, and ignoredPackages,
 * checked before update-all downloads start.
 */
package unnamed;

import com.jalvaza.news.model.AppResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppCache {
  public static LinkedList<AppResource> queue=new LinkedList<AppResource>();
  public static  ArrayList<AppResource> upgradableList=new  ArrayList<AppResource>();
  public static  ArrayList<AppResource> completedList=new  ArrayList<AppResource>();
  public static ArrayList<AppResource> downloadingList=new  ArrayList<AppResource>();
   public static   HashMap<String, AppResource> packageMap=new HashMap<String, AppResource>();
     public static   Map<String, AppResource> resourceMap=new HashMap<String, AppResource>();
      public static   List<String> ignoredPackages=new ArrayList<String>();
      public static   List<AppResource> allResources=new ArrayList<AppResource>();
      private static HashMap cacheMap=new HashMap();
       public static   Set selectedPackages=new HashSet(); 
        public static  Set<String> pendingSet=new HashSet<String>();
  public static  ArrayList sizeList=new ArrayList();
       
/**
 * Returns the private map itself, so callers change the shared contents directly.
 */
public static HashMap getCache()
{
  return cacheMap;
} 

}
