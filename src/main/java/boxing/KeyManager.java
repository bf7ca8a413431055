/*
 * Reads and writes go straight to the map passed in, so the caller sees every setKey.
 */
package boxing;

import java.util.Map;

public class KeyManager {
  Map<String, String> map;

  public KeyManager(Map<String, String> map) {
    this.map = map;
  }
  
  public void setKey(String name, String value) {
    map.put(name, value);
  }

  public String getKey(String name) {
    return map.get(name);

  }

}
