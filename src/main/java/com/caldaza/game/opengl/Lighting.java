/*
 * Holds fixed-function OpenGL ES 1.x lighting values as static arrays and applies them to light 0
 * and to the front-and-back material. The static block fills the remaining arrays when the class
 * initializes, so they are ready before setup reads them. setup enables lighting and sets a white
 * material with shininess 30. It then configures one light with a blue-tinted ambient and a green
 * diffuse and specular, placed as a directional light with a 15-degree spot cone.
 */
package com.caldaza.game.opengl;

import javax.microedition.khronos.opengles.GL10;

public final class Lighting
{
  /**
   * RGBA colors; the light's ambient leans blue while its diffuse and specular below are pure
   * green.
   */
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

    // A w of 0 makes GL treat the light as directional, shining along the vector toward (30, 30,
    // 30) rather than from a point.
    float[] position = new float[4];
    position[0] = 30.0F;
    position[1] = 30.0F;
    position[2] = 30.0F;
    position[3] = 0.0F;
    lightPosition = position;

    // Points back from that position toward the origin; spot directions take three components,
    // unlike the four-component position.
    float[] direction = new float[3];
    direction[0] = -1.0F;
    direction[1] = -1.0F;
    direction[2] = -1.0F;
    spotDirection = direction;
  }

  private static void setup(GL10 gl) {
    gl.glEnable(GL10.GL_LIGHTING);
    gl.glEnable(GL10.GL_LIGHT0);

    gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, materialAmbient, 0);

    gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, materialDiffuse, 0);

    gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, materialSpecular, 0);

    gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 30.0F);

    gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, lightAmbient, 0);

    gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, lightDiffuse, 0);

    gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, lightSpecular, 0);

    // GL transforms the position and spot direction by the modelview matrix current at this call,
    // so the matrix in effect when setup runs decides where the light ends up.
    gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightPosition, 0);

    gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPOT_DIRECTION, spotDirection, 0);

    // Cutoff is the cone half-angle in degrees; exponent 20 makes the intensity fall off sharply
    // away from the cone's axis.
    gl.glLightf(GL10.GL_LIGHT0, GL10.GL_SPOT_CUTOFF, 15.0F);

    gl.glLightf(GL10.GL_LIGHT0, GL10.GL_SPOT_EXPONENT, 20.0F);
  }
}
