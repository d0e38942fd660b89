package com.caldaza.game.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Fixed lighting for GL_LIGHT0 and front-and-back materials. The arrays are RGBA except position
 * and direction.
 */
public final class Lighting
{
  static float[] lightAmbient = { 0.4F, 0.4F, 0.8F, 1.0F };
  static float[] lightDiffuse = { 0.0F, 0.6F, 0.0F, 1.0F };
  static float[] lightPosition;
  static float[] lightSpecular;
  static float[] materialAmbient;
  static float[] materialDiffuse;
  static float[] materialSpecular;
  static float[] spotDirection;

  static
  {
    float[] specular = new float[4];
    specular[0] = 0.0F;
    specular[1] = 1.0F;
    specular[2] = 0.0F;
    specular[3] = 1.0F;
    lightSpecular = specular;

    float[] ambient = new float[4];
    ambient[0] = 1.0F;
    ambient[1] = 1.0F;
    ambient[2] = 1.0F;
    ambient[3] = 1.0F;
    materialAmbient = ambient;

    float[] diffuse = new float[4];
    diffuse[0] = 1.0F;
    diffuse[1] = 1.0F;
    diffuse[2] = 1.0F;
    diffuse[3] = 1.0F;
    materialDiffuse = diffuse;

    float[] materialSpec = new float[4];
    materialSpec[0] = 1.0F;
    materialSpec[1] = 1.0F;
    materialSpec[2] = 1.0F;
    materialSpec[3] = 1.0F;
    materialSpecular = materialSpec;

    float[] position = new float[4];
    position[0] = 30.0F;
    position[1] = 30.0F;
    position[2] = 30.0F;
    // w = 0 makes GL_LIGHT0 a directional light coming from (30, 30, 30).
    position[3] = 0.0F;
    lightPosition = position;

    float[] direction = new float[3];
    direction[0] = -1.0F;
    direction[1] = -1.0F;
    direction[2] = -1.0F;
    spotDirection = direction;
  }

  private static void setup(GL10 gl) {
    gl.glEnable(2896);
    gl.glEnable(16384);

    gl.glMaterialfv(1032, 4608, materialAmbient, 0);

    gl.glMaterialfv(1032, 4609, materialDiffuse, 0);

    gl.glMaterialfv(1032, 4610, materialSpecular, 0);

    // Shininess 30, inside GL's 0 to 128 range.
    gl.glMaterialf(1032, 5633, 30.0F);

    gl.glLightfv(16384, 4608, lightAmbient, 0);

    gl.glLightfv(16384, 4609, lightDiffuse, 0);

    gl.glLightfv(16384, 4610, lightSpecular, 0);

    gl.glLightfv(16384, 4611, lightPosition, 0);

    gl.glLightfv(16384, 4612, spotDirection, 0);

    // Spot cutoff of 15 degrees, then spot exponent 20.
    gl.glLightf(16384, 4614, 15.0F);

    gl.glLightf(16384, 4613, 20.0F);
  }
}
