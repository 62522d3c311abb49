/*
 * Fades a loaded image in the first time its URI is displayed and shows it at once on later
 * displays. The set of shown URIs is a static, synchronized list shared by every instance.
 */
package com.app.bizutil;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageFadeInListener extends SimpleImageLoadingListener
{
    public static final List displayedImageUris;
    
    static 
    {
        displayedImageUris = Collections.synchronizedList(new LinkedList());
    }
    
    ImageFadeInListener()
    {
    }
    
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // A null bitmap leaves the URI unrecorded, so a later successful load of the same URI
        // still fades in.
        if (loadedImage != null)
        {
            ImageView imageView = (ImageView)view;
            boolean shown = displayedImageUris.contains(imageUri);
            // Fade in only the first time an image is shown
            if (!shown)
            {
                FadeInBitmapDisplayer.animate(imageView, 500);
                displayedImageUris.add(imageUri);
            }
        }
    }
}
