package com.veldevo.logicpuzzle;

import com.veldevo.BsSDK.BsCanvas;
import com.veldevo.BsSDK.BsImage;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import javax.microedition.khronos.opengles.GL10;

final class Main extends BsCanvas
{
	private static BsImage	image[] = new BsImage[7];

	/*
	 * Batches sprite quads into vertex, texture and index buffers and
	 * renders them with OpenGL ES.
	 */
	class BsDrawEx
	{
		private float		m_fTexSize;
		private int			m_nTexIdx;
		private float		m_fAlpha;
		private FloatBuffer	m_TextureBuffer;
		private IntBuffer	m_VertexBuffer;
		private ShortBuffer	m_IndexBuffer;

		private static final int MAX_DRAW_OBJECT	= 1024 + 512;
		private				int			m_nObjectCnt; 

		private int[]		m_verticesBuf 			= new int[12]; // For vertices.
		private short[]		m_sIndex 				= new short[]{3,1,2,3,0,1};

		private float[]		m_uvBuf					= new float[8];
		private float		m_orgX;
		private float		m_orgY;
		
		private int halfW,halfH;
		private int x0,y0;
		private double rotate,fcos,fsin;
		private double gw[] = new double[4];
		private double gh[] = new double[4];
		
		public BsDrawEx(){
			init();
		}

		private void init()
		{
			ByteBuffer vbb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT*12*4); 
			vbb.order(ByteOrder.nativeOrder());
			
			m_VertexBuffer = vbb.asIntBuffer();
			
			ByteBuffer ibb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT*6*2);
			ibb.order(ByteOrder.nativeOrder());
			m_IndexBuffer = ibb.asShortBuffer();
			
			for(int i=0;i<(MAX_DRAW_OBJECT*6);i++){
				// Quad k uses vertices 4k..4k+3 with the pattern {3,1,2,3,0,1}. For k=2 that gives
				// 11,9,10,11,8,9. The largest index is 1535*4+3 = 6143, which fits in a short.
				m_IndexBuffer.put(i,(short)(m_sIndex[i%6]+(i/6)*4));
			}
			((Buffer) m_IndexBuffer).position(0);

			ByteBuffer tbb = ByteBuffer.allocateDirect(MAX_DRAW_OBJECT*8*4);
			tbb.order(ByteOrder.nativeOrder());
			
			m_TextureBuffer = tbb.asFloatBuffer();
			

			m_nTexIdx = 0;
			m_fTexSize = 1024.0f;
		
			m_fAlpha = 1.0f;
			
			m_orgX = 0;
			m_orgY = 0;
		}

		public void setTexture(int i_nIdx, float i_fSize)
		{
			// Texture and alpha apply to the whole batch at render time, not to each queued quad.
			m_nTexIdx = i_nIdx;
			m_fTexSize = i_fSize;
		}

		public void setAlpha(float i_fAlpha)
		{
			m_fAlpha = i_fAlpha;
		}
		
		public void draw(int i_nDX, int i_nDY, int i_nSX, int i_nSY, int i_nSWidth, int i_nSHeight)
		{
			draw(i_nDX, i_nDY, i_nSX, i_nSY, i_nSWidth, i_nSHeight, i_nSWidth, i_nSHeight, 4);
		}

			
		public void draw(int i_nDX, int i_nDY, int i_nSX, int i_nSY, int i_nSWidth, int i_nSHeight, int anchor)
		{
			draw(i_nDX, i_nDY, i_nSX, i_nSY, i_nSWidth, i_nSHeight, i_nSWidth, i_nSHeight, anchor);
		}
		
		public void draw(int i_nDX, int i_nDY, int i_nSX, int i_nSY, int i_nSWidth, int i_nSHeight, int i_dWidth, int i_dHeight, int anchor)
		{

			// Quads past MAX_DRAW_OBJECT are dropped without notice until clear().
			if(m_nObjectCnt >= MAX_DRAW_OBJECT) return;
			
			createVertices(i_nDX,i_nDY,i_dWidth,i_dHeight,anchor);

		    for(int i=0; i<12; i++) {
		        // Absolute puts do not move the position, which stays at 0 so GL reads from the
		        // start.
		        m_VertexBuffer.put((m_nObjectCnt*12)+i, m_verticesBuf[i]);
		    }
		    ((Buffer) m_VertexBuffer).position(0);
			
			createTextureUV(i_nSX,i_nSY,i_nSWidth,i_nSHeight);
			
		    for(int i=0; i<8; i++) {
		        m_TextureBuffer.put((m_nObjectCnt*8)+i, m_uvBuf[i]);
		    }
		    ((Buffer) m_TextureBuffer).position(0);

			((Buffer) m_IndexBuffer).position(0);
			
			m_nObjectCnt++;
			
		}
		
		public void drawRotate(int i_nDX, int i_nDY, int i_nSX, int i_nSY, int i_nSWidth, int i_nSHeight, int i_dWidth, int i_dHeight, int r)
		{

			if(m_nObjectCnt >= MAX_DRAW_OBJECT) return;
			
			//角度を設定して頂点を登録する。
			createVerticesWithRotate(i_nDX,i_nDY,i_dWidth,i_dHeight,r);

		    for(int i=0; i<12; i++) {
		        m_VertexBuffer.put((m_nObjectCnt*12)+i, m_verticesBuf[i]);
		    }
		    ((Buffer) m_VertexBuffer).position(0);
			
			createTextureUV(i_nSX,i_nSY,i_nSWidth,i_nSHeight);
			
		    for(int i=0; i<8; i++) {
		        m_TextureBuffer.put((m_nObjectCnt*8)+i, m_uvBuf[i]);
		    }
		    ((Buffer) m_TextureBuffer).position(0);

			((Buffer) m_IndexBuffer).position(0);
			
			m_nObjectCnt++;
			
		}
		
		private void createVertices(int i_nDX, int i_nDY, int i_dWidth, int i_dHeight, int anchor) {
			
			// Anchor 0 or any unlisted value leaves (i_nDX, i_nDY) as the top-left corner. Odd
			// sizes lose half a pixel to the shift.
			switch(anchor){
				case 1:
					i_nDX -= i_dWidth >> 1;
					break;
					
				case 2:
					i_nDX -= i_dWidth ;
					break;
					
				case 3:
					i_nDY -= i_dHeight >> 1;
					break;
					
				case 4:
					i_nDX -= i_dWidth >> 1;
					i_nDY -= i_dHeight >> 1;
					break;
					
				case 5:
					i_nDX -= i_dWidth;
					i_nDY -= i_dHeight >> 1;
					break;
					
				case 6:
					i_nDY -= i_dHeight;
					break;
					
				case 7:
					i_nDX -= i_dWidth >> 1;
					i_nDY -= i_dHeight;
					break;
					
				case 8:
					i_nDX -= i_dWidth;
					i_nDY -= i_dHeight;
					break;
			
			}
		    
		    m_verticesBuf[0] = i_nDX;
		    // Screen y grows downward, so y is negated for GL. The vertex order is bottom-left,
		    // bottom-right, top-right, top-left. With m_sIndex both triangles wind
		    // counter-clockwise, so back-face culling in render keeps them.
		    m_verticesBuf[1] = -i_nDY - i_dHeight;
		    m_verticesBuf[2] = 0;
		    m_verticesBuf[3] = i_nDX + i_dWidth;
		    m_verticesBuf[4] = -i_nDY - i_dHeight;
		    m_verticesBuf[5] = 0;
		    m_verticesBuf[6] = i_nDX + i_dWidth;
		    m_verticesBuf[7] = -i_nDY;
		    m_verticesBuf[8] = 0;
		    m_verticesBuf[9] = i_nDX;
		    m_verticesBuf[10] = -i_nDY;
		    m_verticesBuf[11] = 0;
		    
		    for(int i=0;i<12;i++){
		    	// GL_FIXED reads 16.16 fixed point, so pixel values are shifted left by 16. Any
		    	// coordinate outside ±32767 overflows.
		    	m_verticesBuf[i] <<= 16;
		    }
		    
		 
		}
		
		private void createVerticesWithRotate(int i_nDX,int i_nDY,int i_dWidth,int i_dHeight,int r){
			
			//回転の基準位置を設定
			halfW = (int)(i_dWidth>>1);
			halfH = (int)(i_dHeight>>1);
			//この関数を呼び出す場合、基準点は必ず中心
			i_nDX = i_nDX-halfW;
			i_nDY = i_nDY-halfH;
			//回転は-で設定する
			rotate = (360-r)*3.14159265/180.0;
			fcos = Math.cos(rotate);
			fsin = Math.sin(rotate);
			
	        //回転角計算
	        gw[0] = -halfW;
	        gw[1] = halfW;
	        gw[2] = halfW;
	        gw[3] = -halfW;
	        gh[0] = halfH;
	        gh[1] = halfH;
	        gh[2] = -halfH;
	        gh[3] = -halfH;

	        x0 = i_nDX+halfW;
	        y0 = -i_nDY-halfH;

	        for(int i=0;i<4;i++){
	        	// Each corner is truncated to whole pixels before the fixed-point shift, so
	        	// rotated edges snap to integer positions.
	        	m_verticesBuf[i*3] = x0 + (int)(((gw[i]*fcos)-(gh[i]*fsin)));//x座標
	        	m_verticesBuf[(i*3)+1] = y0 - (int)(((gw[i]*fsin)+(gh[i]*fcos)));//y座標
	        	m_verticesBuf[(i*3)+2] = 0;//z座標
	        }
	        //固定小数化
	        for(int i=0;i<12;i++){
		    	m_verticesBuf[i] <<= 16;
		    }
			
		}
		
		private void createTextureUV(int i_nSX, int i_nSY, int i_nSWidth, int i_nSHeight) {
			
		    // Pixel coordinates are divided by m_fTexSize in both axes, which assumes a square
		    // texture. For example, 256 on a 1024 texture gives 0.25. Vertex 0 (bottom) takes the
		    // source bottom row.
		    m_uvBuf[0] = i_nSX / m_fTexSize;
		    m_uvBuf[1] = (i_nSY + i_nSHeight) / m_fTexSize;
		    m_uvBuf[2] = (i_nSX + i_nSWidth) / m_fTexSize;
		    m_uvBuf[3] = (i_nSY + i_nSHeight) / m_fTexSize;
		    m_uvBuf[4] = (i_nSX + i_nSWidth) / m_fTexSize;
		    m_uvBuf[5] = i_nSY / m_fTexSize;
		    m_uvBuf[6] = i_nSX / m_fTexSize;
		    m_uvBuf[7] = i_nSY / m_fTexSize;
		}

		public void render(GL10 gl)
		{
			// An empty batch returns before any GL state changes.
			if(m_nObjectCnt == 0)
			{
				return;
			}
			
			// Without a bound image the batch is still discarded by clear() below. m_nTexIdx must
			// be in 0..6.
			if (gl != null && image != null && image[m_nTexIdx] != null)
			   {
				  gl.glEnable(GL10.GL_BLEND);
				  gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				  gl.glColor4f(1.0f, 1.0f, 1.0f, m_fAlpha);

				  gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				  gl.glBindTexture(GL10.GL_TEXTURE_2D, image[m_nTexIdx].getName());
				  gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

				  gl.glEnable(GL10.GL_CULL_FACE);
				  gl.glCullFace(GL10.GL_BACK);
				  
				  gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m_TextureBuffer);
				  gl.glVertexPointer(3, GL10.GL_FIXED, 0, m_VertexBuffer);

				  // Each quad uses six indices from the shared index buffer.
				  gl.glDrawElements(GL10.GL_TRIANGLES, 6*m_nObjectCnt, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);

				  // Afterwards colour is reset to opaque and the colour array is enabled, whatever
				  // its earlier state. Blend and culling stay on.
				  gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				  gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			   }

			clear();
			
		}
		
	public void ScaledRender(GL10 i_gl, float i_scale)
	{
		if( m_nObjectCnt == 0 )
		{
			return;
		}

		if( i_gl != null && image != null && image[m_nTexIdx] != null )
		{
			i_gl.glEnable( GL10.GL_BLEND );
			i_gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
			i_gl.glColor4f( 1.0f, 1.0f, 1.0f, m_fAlpha );

			i_gl.glDisableClientState( GL10.GL_COLOR_ARRAY );
			i_gl.glBindTexture( GL10.GL_TEXTURE_2D, image[m_nTexIdx].getName() );
			i_gl.glTexEnvx( GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE );

			i_gl.glEnable( GL10.GL_CULL_FACE );
			i_gl.glCullFace( GL10.GL_BACK );

			i_gl.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, m_TextureBuffer );
			i_gl.glVertexPointer( 3, GL10.GL_FIXED, 0, m_VertexBuffer );
			
			i_gl.glPushMatrix();
			//m_orgX, m_orgY を基準にした画像拡縮
			i_gl.glTranslatef(
				((getWidth() >> 1) - ((getWidth() >> 1) - m_orgX)),
				-(getHeight() >> 1) + ((getHeight() >> 1) - m_orgY),
				 0.0f );
			i_gl.glScalef( (float)i_scale, (float)i_scale, 1.0f );
			i_gl.glTranslatef( 
				-(getWidth() >> 1) + ((getWidth() >> 1) - m_orgX),
				 (getHeight() >> 1) - ((getHeight() >> 1) - m_orgY), 
				 0.0f );

			i_gl.glDrawElements(GL10.GL_TRIANGLES, 6*m_nObjectCnt, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
						
			i_gl.glPopMatrix();

			i_gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
			i_gl.glEnableClientState( GL10.GL_COLOR_ARRAY );
		}

			clear();
	}
	
	public void ScaledRender(GL10 i_gl, float i_scale, float origin_x, float origin_y)
	{
		if( m_nObjectCnt == 0 )
		{
			return;
		}

		if( i_gl != null && image != null && image[m_nTexIdx] != null )
		{
			i_gl.glEnable( GL10.GL_BLEND );
			i_gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
			i_gl.glColor4f( 1.0f, 1.0f, 1.0f, m_fAlpha );

			i_gl.glDisableClientState( GL10.GL_COLOR_ARRAY );
			i_gl.glBindTexture( GL10.GL_TEXTURE_2D, image[m_nTexIdx].getName() );
			i_gl.glTexEnvx( GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE );

			i_gl.glEnable( GL10.GL_CULL_FACE );
			i_gl.glCullFace( GL10.GL_BACK );

			i_gl.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, m_TextureBuffer );
			i_gl.glVertexPointer( 3, GL10.GL_FIXED, 0, m_VertexBuffer );
			
			i_gl.glPushMatrix();
			//指定位置を基準にした画像拡縮
			i_gl.glTranslatef(
				((getWidth() >> 1) - ((getWidth() >> 1) - origin_x)),
				-(getHeight() >> 1) + ((getHeight() >> 1) - origin_y),
				 0.0f );
			i_gl.glScalef( (float)i_scale, (float)i_scale, 1.0f );
			i_gl.glTranslatef( 
				-(getWidth() >> 1) + ((getWidth() >> 1) - origin_x),
				 (getHeight() >> 1) - ((getHeight() >> 1) - origin_y), 
				 0.0f );

			i_gl.glDrawElements(GL10.GL_TRIANGLES, 6*m_nObjectCnt, GL10.GL_UNSIGNED_SHORT, m_IndexBuffer);
						
			i_gl.glPopMatrix();

			i_gl.glColor4f( 1.0f, 1.0f, 1.0f, 1.0f );
			i_gl.glEnableClientState( GL10.GL_COLOR_ARRAY );
		}

			clear();
	}

		public void clear()
		{
			m_nObjectCnt = 0;	
		}
		
	}

}
