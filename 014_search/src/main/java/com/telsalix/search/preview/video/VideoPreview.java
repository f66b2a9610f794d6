/*
 * Reads a video file once, when the object is built, to make a still preview, an optional ribbon
 * of thumbnails and the video's technical metadata. An FFmpeg frame grabber is opened on the temp
 * file, and `buildFrameData` picks a sample of frames from it. The middle sample becomes the
 * preview, and each sample is rotated to the display orientation before use. The same samples feed
 * both the ribbon image and its sprite model, which are built only when the tenant enables the
 * image ribbon and otherwise stay null. The overridden getters only return these stored results,
 * so nothing is decoded after construction.
 */
package com.telsalix.search.preview.video;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.ContentType;
import com.telsalix.search.model.PixelModel;
import com.telsalix.search.model.RibbonModel;
import com.telsalix.search.model.ThumbModel;
import com.telsalix.search.preview.DefaultPreview;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bytedeco.ffmpeg.avcodec.AVCodecParameters;
import org.bytedeco.ffmpeg.avformat.AVFormatContext;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;
import org.bytedeco.javacv.Java2DFrameConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoPreview extends DefaultPreview
{

  private static final Logger LOGGER = LoggerFactory.getLogger( VideoPreview.class );

  /**
   * Target number of samples, read from the tenant's ribbon setting. The sampling step is the
   * total key frame or image count divided by this value.
   */
  private final int spriteCount;

  private final BufferedImage preview;
  private final BufferedImage ribbon;
  private final RibbonModel ribbonModel;

  private final PixelModel pixelModel;
  /**
   * Taken from the stream's display rotation. It is used both to turn sampled frames upright and
   * to build each PixelModel.
   */
  private final Rotation rotation;

  public VideoPreview( Tenant tenant, File tmp, IFileSpec fileSpec, ContentType contentType ) throws Exception
  {
    super( tenant, tmp, fileSpec, contentType );

    spriteCount = SystemConfigurations.tenant( getTenant() ).getRibbonSprites();

    // The grabber is closed when the constructor ends, so every sample kept past this point must
    // already be a clone.
    try (FFmpegFrameGrabber frameGrabber = FFmpegFrameGrabber.createDefault( getTmp().getPath() ))
    {
      // The grabber must be started before it can report rotation or metadata, or grab frames.
      frameGrabber.start();

      rotation = Rotation.angle( frameGrabber.getDisplayRotation() );

      final List<FrameData> frames = buildFrameData( frameGrabber );

      // The preview has to exist before the PixelModel, because its width and height come from the
      // rotated preview. A video that yields no samples throws an IndexOutOfBoundsException inside
      // generatePreview.
      preview = generatePreview( frames );

      pixelModel = new PixelModel( preview.getWidth(), preview.getHeight(), rotation );
      pixelModel.setTotalFrames( frameGrabber.getLengthInFrames() );
      // The grabber reports length in microseconds, so dividing by 1000 stores milliseconds; for
      // example, 12,500,000 becomes 12,500.
      pixelModel.setDuration( frameGrabber.getLengthInTime() / 1000 );
      pixelModel.setFrameRate( frameGrabber.getFrameRate() );
      // Variable frame rate is recorded as the opposite of what `FFmpegUtils.isCfr` says about the
      // reported frame rate.
      pixelModel.setVfr( ! FFmpegUtils.isCfr( frameGrabber.getFrameRate() ) );
      recordStreams( frameGrabber, pixelModel );

      // The ribbon image and its model are built from the same frame list, so sprite offsets line
      // up with the drawn thumbnails.
      if ( SystemConfigurations.tenant( getTenant() ).getImageRibbon() )
      {
        ribbon = generateRibbon( frames );
        ribbonModel = generateRibbonModel( frames );
        final String title = frameGrabber.getMetadata( "title" );
        ribbonModel.setTitle( title );
      }
      else
      {
        ribbon = null;
        ribbonModel = null;
      }
    }
  }

  /**
   * Records the video codec, bitrate, pixel format and rotation from the grabber, plus the
   * audio stream when one is present.
   */
  public static void recordStreams( FFmpegFrameGrabber grabber, PixelModel pixelModel )
  {
    pixelModel.setVideoCodec( grabber.getVideoCodecName() );
    pixelModel.setVideoBitrate( grabber.getVideoBitrate() );
    pixelModel.setPixelFormat( sourcePixelFormat( grabber ) );
    // Display rotation is a double and is rounded to whole degrees, so -90.0 is stored as -90.
    pixelModel.setRotation( (int) Math.round( grabber.getDisplayRotation() ) );

    // The audio fields are left untouched for files without audio channels.
    if ( grabber.getAudioChannels() > 0 )
    {
      pixelModel.setAudioCodec( grabber.getAudioCodecName() );
      pixelModel.setAudioChannels( grabber.getAudioChannels() );
      pixelModel.setAudioSampleRate( grabber.getSampleRate() );
      pixelModel.setAudioBitrate( grabber.getAudioBitrate() );
    }
  }

  /** Returns the pixel format name of the first video stream, or null if there is none. */
  private static String sourcePixelFormat( FFmpegFrameGrabber grabber )
  {
    final AVFormatContext formatContext = grabber.getFormatContext();
    if ( formatContext == null )
    {
      return null;
    }

    // Streams are scanned in container order, and only the first video stream's format is
    // returned; later video streams are ignored.
    for ( int i = 0; i < formatContext.nb_streams(); i++ )
    {
      final AVCodecParameters codecParameters = formatContext.streams( i ).codecpar();
      if ( codecParameters.codec_type() != avutil.AVMEDIA_TYPE_VIDEO )
      {
        continue;
      }

      // FFmpeg returns no name for a format code it does not recognise, and that case is mapped to
      // null.
      final BytePointer pixFmtName = avutil.av_get_pix_fmt_name( codecParameters.format() );
      return pixFmtName == null || pixFmtName.isNull() ? null : pixFmtName.getString();
    }

    return null;
  }

  @Override
  public PixelModel getPixelData()
  {
    return pixelModel;
  }

  @Override
  public BufferedImage getRibbon()
  {
    return ribbon;
  }

  @Override
  public RibbonModel getRibbonModel()
  {
    return ribbonModel;
  }

  @Override
  public BufferedImage render() throws Exception
  {
    return preview;
  }

  /**
   * Each call creates and closes its own converter, and the converted image is then turned to the
   * display orientation.
   */
  private BufferedImage processFrame( Frame frame )
  {
    try (Java2DFrameConverter converter = new Java2DFrameConverter())
    {
      final BufferedImage img = converter.getBufferedImage( frame );
      return rotate( img );
    }
  }

  private BufferedImage rotate( BufferedImage original )
  {
    if ( rotation == Rotation.NONE )
      return original;

    final int width = original.getWidth();
    final int height = original.getHeight();
    final double cMax = Math.max( width, height ) / 2.0;
    final double cMin = Math.min( width, height ) / 2.0;

    double cx;
    double cy;
    BufferedImage rotatedImage;

    switch( rotation )
    {
      case CW_90: // Fall Through
      case CCW_270:
        cx = cMax;
        cy = cMax;
        // For a quarter turn, width and height are swapped, so a 1920×1080 frame goes into a
        // 1080×1920 image.
        rotatedImage = new BufferedImage( height, width, original.getType() );
        break;
      case CW_180: // Fall Through
      case CCW_180:
        // For a landscape frame, the pivot (cMax, cMin) is the image centre, so a half turn maps
        // the frame onto its own area; for 1920×1080, a point (x, y) goes to (1920-x, 1080-y).
        cx = cMax;
        cy = cMin;
        rotatedImage = new BufferedImage( width, height, original.getType() );
        break;
      case CW_270: // Fall Through
      case CCW_90:
        cx = cMin;
        cy = cMin;
        rotatedImage = new BufferedImage( height, width, original.getType() );
        break;
      default:
        // Any rotation value not listed above leaves the frame unrotated, with a warning.
        LOGGER.warn( "Unsupported rotation angle: {}", rotation );
        return original;
    }

    final AffineTransform transform = new AffineTransform();
    transform.quadrantRotate( rotation.getQuadrant(), cx, cy );

    final AffineTransformOp op = new AffineTransformOp( transform, AffineTransformOp.TYPE_BILINEAR );
    op.filter( original, rotatedImage );

    return rotatedImage;
  }

  private BufferedImage generatePreview( List<FrameData> frames )
  {
    // Picks the middle sample by integer division: 10 samples give index 5, and a single sample
    // gives index 0.
    final Frame midFrame = frames.get( frames.size() / 2 ).getFrame();
    return processFrame( midFrame );
  }

  private PixelModel getScaledPixelModel( Frame frame )
  {
    PixelModel pixelModel = new PixelModel( frame.imageWidth, frame.imageHeight, rotation );
    // The sprite size comes from the first frame, with the same 240 bound that is passed to
    // ThumbModel.scaleImage for the drawn thumbnails.
    return pixelModel.scale( 240, 240 );
  }

  private BufferedImage generateRibbon( List<FrameData> frames ) throws HSException
  {
    final PixelModel pixelModel = getScaledPixelModel( frames.get( 0 ).getFrame() );
    final int w = pixelModel.getWidth();
    final int h = pixelModel.getHeight();

    // The canvas is one sprite high and as wide as the first frame's sprite width times the number
    // of samples.
    final BufferedImage img = new BufferedImage( w * frames.size(), h, BufferedImage.TYPE_INT_RGB );

    final Graphics2D g2d = img.createGraphics();
    int x = 0;

    for ( FrameData frame : frames )
    {
      final BufferedImage frameImage = processFrame( frame.getFrame() );
      final BufferedImage scaledImage = ThumbModel.scaleImage( getTenant(), frameImage, 240 );
      g2d.drawImage( scaledImage, x, 0, null );
      // Here the offset moves by each scaled image's own width. The ribbon model instead moves by
      // the fixed sprite width.
      x += scaledImage.getWidth();
    }

    g2d.dispose();
    return img;
  }

  private RibbonModel generateRibbonModel( List<FrameData> frames )
  {
    final PixelModel pixelModel = getScaledPixelModel( frames.get( 0 ).getFrame() );
    final int w = pixelModel.getWidth();
    final int h = pixelModel.getHeight();

    final RibbonModel ribbonModel = new RibbonModel();
    ribbonModel.setSprites( new ArrayList<>() );
    ribbonModel.setSpriteWidth( w );
    ribbonModel.setSpriteHeight( h );
    ribbonModel.setType( "video" );

    // Sprites sit side by side at x = i × sprite width; with a 240-pixel sprite, the offsets are
    // 0, 240, 480 and so on.
    int x = 0;
    for ( FrameData frame : frames )
    {
      final int index = frame.getIndex();
      // The frame timestamp is in microseconds, so the sprite time is stored in milliseconds. The
      // index is the frame's position in the grab order, not its position in the ribbon.
      final long time = frame.getFrame().timestamp / 1000;
      final RibbonModel.SpriteModel spriteModel = new RibbonModel.SpriteModel( index, time, x, 0 );

      ribbonModel.addSprite( spriteModel );

      x += pixelModel.getWidth();
    }

    return ribbonModel;
  }

  /**
   * The file is read twice. The first pass counts key frames, and restart rewinds the grabber so
   * the sampling pass starts again from the beginning.
   */
  private List<FrameData> buildFrameData( FFmpegFrameGrabber grabber ) throws FrameGrabber.Exception
  {
    int totalKeyFrames = 0;
    while ( grabber.grabKeyFrame() != null )
    {
      totalKeyFrames++;
    }
    grabber.restart();

    // Key frames are enough only when there are at least as many as the sprites wanted. Otherwise
    // every decoded image is counted and sampled.
    if ( totalKeyFrames >= spriteCount )
    {
      return grabKeyFrames( grabber, totalKeyFrames );
    }

    return grabAllFrames( grabber );
  }

  private List<FrameData> grabKeyFrames( FFmpegFrameGrabber grabber, int totalKeyFrames ) throws FrameGrabber.Exception
  {
    // Here the interval is at least 1, because the count is at least spriteCount. With 25 key
    // frames and 10 sprites, the interval is 2.5 and frames 0, 3, 5, 8, 10, 13, 15, 18, 20 and 23
    // are kept.
    final double frameInterval = (double) totalKeyFrames / (double) spriteCount;
    final List<FrameData> frames = new ArrayList<>();

    int count = 0;
    double nextFrame = 0;

    Frame frame;
    while ( (frame = grabber.grabKeyFrame()) != null )
    {
      if ( count >= nextFrame )
      {
        // The grabber reuses the Frame it returns, so a clone is stored to keep the sample from
        // being overwritten by the next grab.
        frames.add( new FrameData( count, frame.clone() ) );
        nextFrame += frameInterval;
      }

      count++;
    }

    return frames;
  }

  private List<FrameData> grabAllFrames( FFmpegFrameGrabber grabber ) throws FrameGrabber.Exception
  {
    int totalFrames = 0;
    while ( grabber.grabImage() != null )
    {
      totalFrames++;
    }
    grabber.restart();

    // The images are counted in a separate pass, and restart rewinds before sampling, in the same
    // way as buildFrameData.
    final double frameInterval = (double) totalFrames / (double) spriteCount;
    final List<FrameData> frames = new ArrayList<>();

    int count = 0;
    double nextFrame = 0;

    Frame frame;
    while ( (frame = grabber.grabImage()) != null )
    {
      // An interval below 1 means there are fewer images than sprites, so every image is kept; for
      // example, 6 images with 10 sprites give an interval of 0.6 and all 6 images are kept.
      if ( frameInterval >= 1 )
      {
        if ( count >= nextFrame )
        {
          frames.add( new FrameData( count, frame.clone() ) );
          nextFrame += frameInterval;
        }
      }
      else
      {
        frames.add( new FrameData( count, frame.clone() ) );
      }

      count++;
    }

    return frames;
  }

  /**
   * Pairs a cloned sample frame with its position in the grab sequence, which is later used as the
   * sprite index.
   */
  static class FrameData
  {
    int index;
    Frame frame;

    FrameData( int index, Frame frame )
    {
      this.index = index;
      this.frame = frame;
    }

    public Frame getFrame()
    {
      return frame;
    }

    public int getIndex()
    {
      return index;
    }
  }

}
