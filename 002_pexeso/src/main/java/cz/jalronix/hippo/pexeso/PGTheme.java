/*
 * Supplies tile images and fixed layout metrics of 80 by 80 pixels with 5 pixels of spacing. The
 * constructor loads home0.png through home15.png, and getImage returns null for ids outside 0 to
 * 15 or for images that were not found.
 */
package cz.jalronix.hippo.pexeso;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

public class PGTheme
{
    private Image[] m_image=new Image[16];

    public int getW(){return 80;}
    public int getH(){return 80;}
    public int getSpace(){return 5;}
    
    public Image getImage(int id)
    {
        if (id>=m_image.length || id<0)
            return null;
        return m_image[id];
    }

    public Image loadImage(String filename)
    {
        Image retv;
        Toolkit tk=Toolkit.getDefaultToolkit();
        ClassLoader cl=getClass().getClassLoader();
        URL imgsr;

        // try the class path first, then the working directory
        imgsr=cl.getResource("images/"+filename);
        if (imgsr!=null && (retv=tk.getImage(imgsr))!=null)
            return retv;

        // Toolkit.getImage returns an image even for a missing file, so a File check decides
        // whether to use it. Lookup goes to the class path first, then the working directory, then
        // its images folder.
        retv=tk.getImage(filename);
        if (new File(filename).exists())
            return retv;

        
        retv=tk.getImage("images/"+filename);
        if (new File("images/"+filename).exists())
            return retv;

        System.out.println("ERROR - "+filename+" not found.");
        return null;
    }
    public PGTheme()
    {
        for (int i=0;i<m_image.length;i++)
        {
            String filename="home"+i+".png";
            m_image[i]=loadImage(filename);
            if (m_image[i]==null)
                System.err.println("Image: Unable to load "+filename);
        }
    }
}
