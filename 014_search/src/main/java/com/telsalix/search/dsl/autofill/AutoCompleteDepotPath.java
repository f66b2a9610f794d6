/*
 * Suggests depot path segments for autocomplete from two folder trees built out of indexed depot
 * files and their document counts. Reindexing fills the offline tree through addItemOffline or
 * addBulkOffline, while suggestions read only the live tree. goLive replaces the live tree's
 * contents with the offline tree and then empties the offline tree. Each added file is also passed
 * to the extension completer, and clear and goLive are passed on to it and to the file size
 * statistics. A suggestion is a child of the typed parent folder that starts with the typed prefix
 * and, when permissions are required, is readable by the caller.
 */
package com.telsalix.search.dsl.autofill;

import co.elastic.clients.elasticsearch._types.FieldValue;
import co.elastic.clients.elasticsearch._types.aggregations.CompositeBucket;

import com.telsalix.p4java.admin.IProtectionEntry;
import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.p4java.mapapi.MapItem;
import com.telsalix.p4java.mapapi.MapTable;
import com.telsalix.p4java.mapapi.MapTableT;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.controller.AbstractController;
import com.telsalix.search.controller.StatisticsController;
import com.telsalix.search.elastic.ElasticPermissionFilter;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSIndexException;
import com.telsalix.search.perforce.connection.MapTableBuilder;
import com.telsalix.search.perforce.connection.P4JavaHelper;

import io.javalin.http.Context;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * @see AutoCompleter
 */
public class AutoCompleteDepotPath extends DefaultAutoFill implements AutoCompleter {
  
  /**
   * Orders by count, highest first, and breaks ties by path in natural string order, so counts
   * a:5, b:9, c:5 sort as b, a, c.
   */
  private static final Comparator<AutoPath> MOST_POPULAR_FIRST = 
      Comparator.comparingLong(AutoPath::count)
                .reversed()
                .thenComparing(AutoPath::path);

  /**
   * Both trees get AutoPath::add as their combining function, and AutoPath equality looks only at
   * the path. Each tree is guarded by synchronizing on the tree itself.
   */
  private final TreeMap<AutoPath> _live = new TreeMap<>(AutoPath::add);
  private final TreeMap<AutoPath> _offline = new TreeMap<>(AutoPath::add);
  
  @Override
  public List<String> getSuggested(String depotPath, int size) {
    return suggest(depotPath, size, false);
  }

  @Override
  public List<String> getPopular(String depotPath, int size) {
    return suggest(depotPath, size, true);
  }

  /**
   * Example: for "//depot/main/Fo" the prefix is "fo", the parent is "//depot/main/", and the
   * lookup key is [depot, main]. When popular is false, the comparator that returns 0 keeps the
   * tree's order, because sorting an ordered stream is stable. Permission filtering runs before
   * the size cut, so the limit counts only readable matches. A negative size makes subList throw.
   */
  private List<String> suggest(String depotPath, int size, boolean popular) {
    final String prefix = getPrefix(depotPath).toLowerCase();
    String parent = getParentPath(depotPath);
    
    List<AutoPath> folders;
    synchronized (_live) { // ConcurrentModificationException
      folders = _live.children(getAutoPathParts(parent));
    }

    List<String> suggestedValues = folders.stream()
                                     .sorted(popular ? MOST_POPULAR_FIRST : (a,b) -> 0)
                                     .map(AutoPath::path)
                                     .filter(s -> s.toLowerCase().startsWith(prefix))
                                     .filter(s -> filterPath(parent, s))
                                     .collect(Collectors.toList());
    return suggestedValues.subList(0, Math.min(size, suggestedValues.size()));
  }
  
  /**
   * Turns one file into the list of its path segments from top to leaf, and each segment carries
   * the file's full count. A parsed "//depot/a/b.txt" with count 3 gives [depot:3, a:3, b.txt:3].
   */
  private LinkedList<AutoPath> addAutoPaths(String depotFile, long count) throws HSIndexException {
    String depotPath = P4JavaHelper.parseDepotPath(depotFile);
    LinkedList<AutoPath> list = new LinkedList<>();
    for( String p : split(depotPath)){
      list.add(new AutoPath(p, Long.valueOf(count)));
    }
    return list;
  }
  
  @Override
  public void addItem(String depotFile, long count) throws HSIndexException {
    // Null and empty names are skipped, so neither the tree nor the extension completer sees them.
    if( StringUtils.isEmpty(depotFile) ) return;
    
    synchronized (_live) { // ConcurrentModificationException
      _live.put(addAutoPaths(depotFile, count));
    }
    
    // also feed the extension completer
    AutoCompleteTerms.EXT.getCompleter().addItem(depotFile, count); // usual index
  }
  
  @Override
  public void addItemOffline(String depotFile, long count) throws HSIndexException { 
    if( StringUtils.isEmpty(depotFile) ) return;

    synchronized( _offline ) { // ConcurrentModificationException
      _offline.put(addAutoPaths(depotFile, count));
    }
    
    AutoCompleteTerms.EXT.getCompleter().addItemOffline(depotFile, count); // offline index
  }
  
  @Override
  public void addBulkOffline(List<CompositeBucket> buckets) throws HSIndexException {
    // The statistics receive the whole bucket list first. Then each bucket's "bucket" key is
    // treated as a depot file and added offline with the bucket's document count.
    StatisticsController.fileSizeStats.addBulkOffline(buckets);
    
    for (CompositeBucket b : buckets) {
      FieldValue bucket = b.key().get("bucket");
      String key = bucket.stringValue();
      long count = b.docCount();
      addItemOffline(key, count);
    }
  }
  
  @Override
  public void clear() {
    StatisticsController.fileSizeStats.clear();
    AutoCompleteTerms.EXT.getCompleter().clear();
    
    // Each tree is cleared under its own lock, and the two locks are never held at the same time.
    synchronized( _live ) { // ConcurrentModificationException
      _live.clear();
    }
    
    synchronized( _offline ) { // ConcurrentModificationException
      _offline.clear();
    }
  }

  @Override
  public void goLive() {
    StatisticsController.fileSizeStats.goLive();
    AutoCompleteTerms.EXT.getCompleter().goLive();
    
    // The live tree is cleared and refilled inside one locked block, so suggest never reads it
    // half-built. The offline tree is emptied afterwards, so the next rebuild starts empty.
    synchronized (_live) { // ConcurrentModificationException
      _live.clear();
      _live.putAll(_offline);
    }
    
    synchronized (_offline) { // ConcurrentModificationException
      _offline.clear();
    }
  }
  
  @Override
  public String getKeyword() {
    return "depotFile.keyword";
  }
  
  @Override
  public void setPermission(Context ctx) throws P4JavaException, HSException {
    // Stores the permissions resolved from the request context in the inherited filter field.
    filter = AbstractController.getPermissions(ctx);
  }
  
  /**
   * Equality and hash use only the path, so a key built with count 0 in getAutoPathParts equals
   * the stored segment that has the same name.
   */
  private record AutoPath(String path, Long count) {
    
    /** The folder's count is the sum of the counts of the files below it. */
    private AutoPath add(AutoPath other) {
      return new AutoPath(path, count + other.count);
    }
    
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      
      if (o instanceof AutoPath autoPath) {
        return Objects.equals(path, autoPath.path);
      }

      return false;
    }
    
    @Override
    public int hashCode() {
      return Objects.hash(path);
    }
    
  }
  
  /**
   * Splits on runs of slashes and drops the leading empty part. The -1 limit keeps a trailing
   * empty part, so "//depot/main/" gives [depot, main, ""] and an empty prefix. Input with no
   * slash, such as "abc", has fewer than two parts and yields [""].
   */
  private String[] split(String depotPath) {
    String[] path = depotPath.split( "/+", -1 );
    
    if( path.length < 2 ){
      path = new String[]{"", ""};
    }
    
    return Arrays.copyOfRange(path, 1, path.length);
  }
  
  private String getPrefix(String depotPath) {
    String[] parts = split(depotPath);
    return parts[parts.length - 1];
  }
  
  /**
   * Keeps everything up to and including the last slash, and returns an empty string when there is
   * no slash.
   */
  private String getParentPath(String depotPath) {
    return depotPath.substring(0, depotPath.lastIndexOf('/') + 1);
  }
  
  /**
   * Empty segments are dropped, so a trailing slash adds nothing and an empty parent gives an
   * empty list.
   */
  private LinkedList<AutoPath> getAutoPathParts(String depotPath) {
    LinkedList<AutoPath> list = new LinkedList<>();
    
    for(String p : split(depotPath)) {
      if (!p.isEmpty()) {
        list.add(new AutoPath(p, Long.valueOf(0)));
      }
    }
    
    return list;
  }
  
  /**
   * Takes the parent and a candidate segment: "//depot/main/" and "Foo" check
   * "//depot/main/Foo/...", and an empty segment checks "//depot/main/...". The READ map table is
   * built from the filter's protections on every call. A non-null match on the left side means the
   * path is readable.
   */
  private boolean filterPath(String depotPath, String prefix) {
    
    if (!SystemConfigurations.service().getPermissionRequired()) {
      return true;
    }
    
    String depotPathCleaned = depotPath.endsWith("/") ? depotPath : depotPath + "/";
    String prefixCleaned = StringUtils.isEmpty(prefix) ? "..." : prefix + "/...";
    
    String path = depotPathCleaned + prefixCleaned;
    
    ElasticPermissionFilter filter = getFilter();
    List<IProtectionEntry> protects = filter.getProtects();
    MapTable mapTable = MapTableBuilder.buildMapTable(protects, MapTableBuilder.Permission.READ);
    mapTable.disambiguate();
    
    final MapItem entry = mapTable.check(MapTableT.LHS, path);
    return entry != null;
  }
  
}
