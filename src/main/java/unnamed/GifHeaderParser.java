package unnamed;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Walks a GIF stream in rawData into header: sizes, color tables and one GifFrameInfo per image.
 * Pixel data is skipped and only its offset is kept.
 */
public final class GifHeaderParser
{
    public ByteBuffer rawData;
    public GifHeaderInfo header;
    public final byte[] blockBuffer = new byte[256];
    public int blockSize = 0;

    /**
     * Any nonzero status is an error; this class only ever sets it to 1.
     */
    public final boolean hasError()
    {
        return header.status != 0;
    }

    /**
     * Returns null when rawData is unset. Otherwise it returns header even on error, so callers
     * must check status.
     */
    public final GifHeaderInfo parseHeader2()
    {
        if(rawData != null)
        {
            if(hasError())
                return header;
            StringBuilder sb = new StringBuilder();
            // Six signature bytes are read, but only "GIF" is checked, so any version passes.
            for(int i = 0; i < 6; i++)
                sb.append((char)readByte());
            boolean gc = sb.toString().startsWith("GIF");

            if(!gc)
                header.status = 1;
            else
            {
                // getShort follows the buffer's byte order. GIF stores these fields little-endian,
                // so rawData must be little-endian too.
                header.width = rawData.getShort();
                header.height = rawData.getShort();
                int i = readByte();
                header.hasGlobalColorTable = (i & 0x80) != 0;
                // The size is 2 to the power (low 3 bits + 1): bits 000 give 2 entries, 111 give
                // 256.
                header.globalColorTableSize = (int)Math.pow(2.0, (i & 7) + 1);
                header.backgroundIndex = readByte();
                readByte();
                header.getClass();
                if(header.hasGlobalColorTable && !hasError())
                {
                    header.globalColorTable = readColorTable(header.globalColorTableSize);
                    header.backgroundColor = header.globalColorTable[header.backgroundIndex];
                }
            }

            if(!hasError())
            {
                boolean b = false;
                while(!b && !hasError() && header.frameCount <= Integer.MAX_VALUE)
                {
                    int i = readByte();
                    switch(i)
                    {
                        // image descriptor
                        case 44:
                            // Reuses the frame made by a preceding graphic control extension,
                            // keeping its delay and disposal.
                            if(header.currentFrame == null)
                                header.currentFrame = new GifFrameInfo();
                            header.currentFrame.x = rawData.getShort();
                            header.currentFrame.y = rawData.getShort();
                            header.currentFrame.width = rawData.getShort();
                            header.currentFrame.height = rawData.getShort();
                            int j = readByte();
                            int k = (j & 0x80) != 0 ? 1 : 0;
                            int k2 = (int)Math.pow(2.0, (j & 7) + 1);
                            header.currentFrame.interlaced = (j & 0x40) != 0;
                            if(k != 0)
                                header.currentFrame.localColorTable = readColorTable(k2);
                            else
                                header.currentFrame.localColorTable = null;
                            // This is the offset of the LZW minimum code size byte read next;
                            // skipBlock then steps over the data sub-blocks.
                            header.currentFrame.bufferStart = rawData.position();
                            readByte();
                            skipBlock();
                            if(!hasError())
                            {
                                header.frameCount++;
                                header.frames.add(header.currentFrame);
                            }
                            break;
                        // extension block
                        case 33:
                            i = readByte();
                            switch (i)
                            {
                                case 1:
                                    skipBlock();
                                    break;
                                // graphic control extension
                                case 249:
                                    header.currentFrame = new GifFrameInfo();
                                    readByte();
                                    i = readByte();
                                    // Disposal is bits 2 to 4 (28 is 0x1C); a value of 0 is stored
                                    // as 1.
                                    header.currentFrame.disposal = (i & 28) >> 2;
                                    if(header.currentFrame.disposal == 0)
                                        header.currentFrame.disposal = 1;
                                    header.currentFrame.transparency = (i & 1) != 0;
                                    // The delay is in hundredths of a second. Values below 2,
                                    // including any read as negative, become 10, which is 100 ms;
                                    // a value of 5 gives 50 ms.
                                    i = (short) rawData.getShort();
                                    if(i < 2)
                                        i = 10;
                                    header.currentFrame.delay = i * 10;
                                    header.currentFrame.transparentIndex = readByte();
                                    readByte();
                                    break;
                                // application extension
                                case 255:
                                    readBlock();
                                    StringBuilder app = new StringBuilder();
                                    for(int i1 = 0; i1 < 11; i1++)
                                        app.append((char)blockBuffer[i1]);
                                    if (app.toString().equals("NETSCAPE2.0"))
                                        do
                                        {
                                            // Sub-blocks are read until a zero-length one ends the
                                            // extension or an error occurs.
                                            readBlock();
                                            if(blockBuffer[0] == 1)
                                            {
                                                byte block1 = blockBuffer[1];
                                                byte block2 = blockBuffer[2];
                                                header.getClass();
                                            }
                                        } while(blockSize > 0 && !hasError());
                                    else
                                        skipBlock();
                                    break;
                                    case 254:
                                    default:
                                        skipBlock();
                            }
                            break;
                            // trailer
                            case 59:
                            b = true;
                            break;
                            default:
                                header.status = 1;
                    }
                }
                if(header.frameCount < 0)
                    header.status = 1;
            }
            return header;
        }
        else
        {
            Logger.log("You must call setData() before parseHeader()");
            return null;
        }
    }

    /**
     * Returns an unsigned value from 0 to 255. Past the end it sets status 1 and returns 0, which
     * also ends the block loops.
     */
    public final int readByte()
    {
        byte x;
        try
        {
            x = rawData.get();
        } catch (Exception e) {
            header.status = 1;
            return 0;
        }
        return x & 0xff;
    }

    /**
     * Reads one length byte and then that many bytes. blockBuffer holds 256, so the largest
     * length, 255, always fits.
     */
    public final void readBlock()
    {
        blockSize = readByte();
        if (blockSize > 0) {
            int n = 0;
    
            try {
                int count;
                while(n < blockSize)
                {
                    count = blockSize - n;
                    rawData.get(blockBuffer, n, count);
    
                    n += count;
                }
            } catch (Exception e) {
                header.status = 1;
            }
        }
    }

    /**
     * Three bytes per entry are packed as opaque ARGB: 0x12 0x34 0x56 gives 0xFF123456. Returns
     * null with status 1 when the data runs short.
     */
    public final int[] readColorTable(int paramInt)
    {
        int[] colorTab = null;
        int j = 0;
        byte[] c = new byte[3 * paramInt];
        try
        {
            rawData.get(c);
            colorTab = new int[256];
            for(int i = 0; i < paramInt; i++)
            {
                int r = c[j++] & 0xFF;
                int g = c[j++] & 0xFF;
                int b = c[j++] & 0xFF;
                colorTab[i] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        } catch (BufferUnderflowException e) {
            header.status = 1;
        }
        return colorTab;
    }

    public final void skipBlock()
    {
        int length;
        do
        {
            length = readByte();
            // Clamped to limit, so a truncated block stops at the buffer end instead of throwing.
            int position = Math.min(rawData.position() + length, rawData.limit());
            ((Buffer) rawData).position(position);
        } while (length > 0);
    }
}
