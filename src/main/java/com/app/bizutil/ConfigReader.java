/*
 * Reads values from a JsonResponse and turns any thrown exception into a default instead: an empty
 * string, null, or -1000 for ints.
 */
package com.app.bizutil;

public class ConfigReader
{
  public static String getString(JsonResponse json, String key)
  {
    String value = "";
    try
    {
      value = String.valueOf(json.get(key));
      // A value whose string form is "null" is returned as "" as well.
      if (value.equals("null"))
        value = "";
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return value;
  }

  public static JsonResponse getChild(JsonResponse json, String key)
  {
    JsonResponse child = null;
    try
    {
      child = json.getJsonObject(key);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return child;
  }

  public static int getInt(JsonResponse json, String key)
  {
    // -1000 is returned whenever the lookup or the int parse throws.
    int value = -1000;
    try
    {
      value = Integer.parseInt(String.valueOf(json.get(key)));
    }
    catch (NumberFormatException e)
    {
      e.printStackTrace();
    }
    catch (JsonException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return value;
  }
}
