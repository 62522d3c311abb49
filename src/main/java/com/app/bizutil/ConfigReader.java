package com.app.bizutil;

public class ConfigReader
{
  public static String getString(JsonResponse paramJsonResponse, String paramString)
  {
    String str = "";
    try
    {
      str = String.valueOf(paramJsonResponse.get(paramString));
      if (str.equals("null"))
        str = "";
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return str;
  }

  public static JsonResponse getChild(JsonResponse paramJsonResponse, String paramString)
  {
    JsonResponse localJsonResponse = null;
    try
    {
      localJsonResponse = paramJsonResponse.getJsonObject(paramString);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localJsonResponse;
  }

  public static int getInt(JsonResponse paramJsonResponse, String paramString)
  {
    int i = -1000;
    try
    {
      Integer localInteger = Integer.valueOf(String.valueOf(paramJsonResponse.get(paramString)));
      i = localInteger.intValue();
    }
    catch (NumberFormatException localNumberFormatException)
    {
      localNumberFormatException.printStackTrace();
    }
    catch (JsonException localJsonException)
    {
      localJsonException.printStackTrace();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return i;
  }
}
