package com.ixnorel.common.lib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.Painter;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class IxnorelLookAndFeel 
{

    /**
     * Decoration flags must be set before any JFrame or JDialog is created, because only windows
     * built afterwards get the look-and-feel title bar and border.
     */
    public static void setAsCurrent()
    {
        try 
        {
            // JDialog/JFrame to let the look and feel decorate
            // outer windows
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
            
            // Nimbus is chosen by its display name. If it is not installed, the current look and
            // feel stays and only the scrollbar size below is applied.
            for (javax.swing.UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) 
            {
                if ("Nimbus".equals(info.getName())) 
                {
                    // The colour overrides below must come after setLookAndFeel, since installing
                    // Nimbus resets its defaults table.
                    UIManager.setLookAndFeel(info.getClassName());
                    
                    // --------------------------
                    // Change Nimbus default orange color into Ixnorel blue
                    // ---------------------------
                    ColorUIResource ixnorelBlue = new ColorUIResource(new Color(0, 128, 255));
                    
                    // The default nimbus colors are derived from
                    // a tiny set of colors : nimbusOrange, nimbusBlueGrey, ...
                    // So simply set a new color for nimbusOrange will modify
                    // all other colors automatically
                    UIManager.put("nimbusOrange",ixnorelBlue);
                    
                    // But there are also some previously compiled
                    // images like for example the ProgressBar foregroundPainter
                    // so we have to change it
                    Painter p = new IxnorelProgressBarPainter( new Color(0, 128, 255) );
                    // This goes into the look-and-feel defaults rather than through UIManager.put,
                    // so it replaces the Nimbus painter for this one state.
                    UIManager.getLookAndFeelDefaults().put(
                            "ProgressBar[Enabled+Indeterminate].foregroundPainter", 
                            p);
                    
                    // Stop at the first match so Nimbus is installed only once.
                    break;
                }
            }
            // --------------------------
            // Change ScrollBar Thumb min size
            // --------------------------
            UIManager.put("ScrollBar.minimumThumbSize",new Dimension(32, 32));
        } 
        catch (Exception e) 
        {
            // If Nimbus is not available, you can set the GUI to another look and feel.
        }
    }

    /**
     * Paints the indeterminate progress bar in a fixed colour, with a vertical shading gradient
     * laid over it.
     */
    static private class IxnorelProgressBarPainter implements Painter<JProgressBar>
    {
        private final Color mColor;
        
        public IxnorelProgressBarPainter(Color c)
        {
            mColor = c;
        }   
        
        @Override
        public void paint(Graphics2D g, JProgressBar object, int width, int height) 
        {
            g.setPaint(mColor);
            // The solid colour covers only the left half (width/2) and stops one pixel short of
            // the bottom edge.
            g.fill3DRect(0,0,width/2,height-1,true);
            // Shading from top to bottom: transparent at the top, half-opaque white at 30% of the
            // height, half-opaque black at the bottom.
            LinearGradientPaint ngp = new LinearGradientPaint(
                    new Point(0, 0),
                    new Point(0, height),
                    new float[]{0.0f,0.3f,1.0f},
                    new Color[]{new Color(0,0,0,0),new Color(255,255,255,128),new Color(0,0,0,128)});
            g.setPaint(ngp);
            g.fill3DRect(0,0,width/2,height-1,true);
            // The gradient is filled twice over the same area, once as a raised 3D rect and once
            // as a plain rect, so the shading builds up.
            g.fillRect(0,0,width/2,height-1);
        }
    }
}
