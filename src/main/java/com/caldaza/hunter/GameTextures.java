/*
 * Builds the game's texture table once, when an instance is constructed: a 641-entry Texture array
 * indexed by the slotN constants, where each used index holds either a SpriteFrame given only a
 * file name or a TextureRegion given a file name plus size numbers. The finished array is then
 * handed, together with a list of 22 image and plist pairs, to the inherited setTextures. The slot
 * constants are plain indices, each equal to its own number, so other code can ask for a texture
 * by slot instead of by file name. A publisher check through PublishManager decides whether slots
 * 57 to 64 are filled at all, and which files and numbers go into slots 134 to 139. Indices that
 * no statement assigns keep the null that Java puts in a new array.
 */
package com.caldaza.hunter;

import com.mg.publish.PublishManager;
import com.caldaza.game.opengl.ResourceEntry;
import com.caldaza.game.opengl.SpriteFrame;
import com.caldaza.game.opengl.Texture;
import com.caldaza.game.opengl.TextureManager;
import com.caldaza.game.opengl.TextureRegion;

/**
 * Final and with no members besides the slot constants and the constructor; its whole job is to
 * supply data to TextureManager through one setTextures call.
 */
public final class GameTextures extends TextureManager {
	/**
	 * Each slotN is a compile-time int equal to N and is used as an index into the textures array
	 * built in the constructor. Slot 0 gets save_title.png, but slots 1 to 24 in this group
	 * receive no assignment there, so those array entries stay null after construction.
	 */
	public static final int slot0 = 0;
	public static final int slot1 = 1;
	public static final int slot2 = 2;
	public static final int slot3 = 3;
	public static final int slot4 = 4;
	public static final int slot5 = 5;
	public static final int slot6 = 6;
	public static final int slot7 = 7;
	public static final int slot8 = 8;
	public static final int slot9 = 9;
	public static final int slot10 = 10;
	public static final int slot11 = 11;
	public static final int slot12 = 12;
	public static final int slot13 = 13;
	public static final int slot14 = 14;
	public static final int slot15 = 15;
	public static final int slot16 = 16;
	public static final int slot17 = 17;
	public static final int slot18 = 18;
	public static final int slot19 = 19;
	public static final int slot20 = 20;
	public static final int slot21 = 21;
	public static final int slot22 = 22;
	public static final int slot23 = 23;
	public static final int slot24 = 24;

	/**
	 * Slots 25 to 28 sit in their own group of declarations, but like the group before them the
	 * constructor assigns nothing to them, so their entries are null.
	 */
	public static final int slot25 = 25;
	public static final int slot26 = 26;
	public static final int slot27 = 27;
	public static final int slot28 = 28;

	/**
	 * Slot 29 is the only index between 1 and 56 that the constructor fills (with
	 * achieve_logo_bg.png); slots 30 to 56 stay null. Slots 57, 58 and 59 are filled only under
	 * the publisher check described below.
	 */
	public static final int slot29 = 29;
	public static final int slot30 = 30;
	public static final int slot31 = 31;
	public static final int slot32 = 32;
	public static final int slot33 = 33;
	public static final int slot34 = 34;
	public static final int slot35 = 35;
	public static final int slot36 = 36;
	public static final int slot37 = 37;
	public static final int slot38 = 38;
	public static final int slot39 = 39;
	public static final int slot40 = 40;
	public static final int slot41 = 41;
	public static final int slot42 = 42;
	public static final int slot43 = 43;
	public static final int slot44 = 44;
	public static final int slot45 = 45;
	public static final int slot46 = 46;
	public static final int slot47 = 47;
	public static final int slot48 = 48;
	public static final int slot49 = 49;
	public static final int slot50 = 50;
	public static final int slot51 = 51;
	public static final int slot52 = 52;
	public static final int slot53 = 53;
	public static final int slot54 = 54;
	public static final int slot55 = 55;
	public static final int slot56 = 56;
	public static final int slot57 = 57;
	public static final int slot58 = 58;
	public static final int slot59 = 59;

	/**
	 * Slots 57 to 64 are assigned only inside the first publisher check in the constructor. When
	 * neither PublishManager check is true, these eight entries stay null, so any code that reads
	 * them sees null in that case. From slot 65 upward every index through 590 is assigned on
	 * every path.
	 */
	public static final int slot60 = 60;
	public static final int slot61 = 61;
	public static final int slot62 = 62;
	public static final int slot63 = 63;
	public static final int slot64 = 64;
	public static final int slot65 = 65;
	public static final int slot66 = 66;
	public static final int slot67 = 67;
	public static final int slot68 = 68;
	public static final int slot69 = 69;
	public static final int slot70 = 70;
	public static final int slot71 = 71;
	public static final int slot72 = 72;
	public static final int slot73 = 73;
	public static final int slot74 = 74;
	public static final int slot75 = 75;
	public static final int slot76 = 76;
	public static final int slot77 = 77;
	public static final int slot78 = 78;
	public static final int slot79 = 79;

	/**
	 * Slots 80 to 88 hold two frame runs, boss_fire_0001 to 0004 at 80 to 83 and boss_store_001 to
	 * 005 at 84 to 88, each in the order of its file number, so the first slot plus k gives frame
	 * k + 1.
	 */
	public static final int slot80 = 80;
	public static final int slot81 = 81;
	public static final int slot82 = 82;
	public static final int slot83 = 83;
	public static final int slot84 = 84;
	public static final int slot85 = 85;
	public static final int slot86 = 86;
	public static final int slot87 = 87;
	public static final int slot88 = 88;
	public static final int slot89 = 89;
	public static final int slot90 = 90;
	public static final int slot91 = 91;
	public static final int slot92 = 92;
	public static final int slot93 = 93;
	public static final int slot94 = 94;
	public static final int slot95 = 95;
	public static final int slot96 = 96;
	public static final int slot97 = 97;
	public static final int slot98 = 98;
	public static final int slot99 = 99;

	public static final int slot100 = 100;
	public static final int slot101 = 101;
	public static final int slot102 = 102;
	public static final int slot103 = 103;
	public static final int slot104 = 104;
	public static final int slot105 = 105;
	public static final int slot106 = 106;
	public static final int slot107 = 107;
	public static final int slot108 = 108;
	public static final int slot109 = 109;
	public static final int slot110 = 110;
	public static final int slot111 = 111;
	public static final int slot112 = 112;
	public static final int slot113 = 113;
	public static final int slot114 = 114;
	public static final int slot115 = 115;
	public static final int slot116 = 116;
	public static final int slot117 = 117;
	public static final int slot118 = 118;
	public static final int slot119 = 119;

	/**
	 * Slots 134 to 139 are filled on both sides of the second publisher check, so they are never
	 * null, but their file names and size numbers depend on which side runs; slots 136 and 137
	 * even name different files on the two sides.
	 */
	public static final int slot120 = 120;
	public static final int slot121 = 121;
	public static final int slot122 = 122;
	public static final int slot123 = 123;
	public static final int slot124 = 124;
	public static final int slot125 = 125;
	public static final int slot126 = 126;
	public static final int slot127 = 127;
	public static final int slot128 = 128;
	public static final int slot129 = 129;
	public static final int slot130 = 130;
	public static final int slot131 = 131;
	public static final int slot132 = 132;
	public static final int slot133 = 133;
	public static final int slot134 = 134;
	public static final int slot135 = 135;
	public static final int slot136 = 136;
	public static final int slot137 = 137;
	public static final int slot138 = 138;
	public static final int slot139 = 139;

	public static final int slot140 = 140;
	public static final int slot141 = 141;
	public static final int slot142 = 142;
	public static final int slot143 = 143;
	public static final int slot144 = 144;
	public static final int slot145 = 145;
	public static final int slot146 = 146;
	public static final int slot147 = 147;
	public static final int slot148 = 148;
	public static final int slot149 = 149;
	public static final int slot150 = 150;
	public static final int slot151 = 151;
	public static final int slot152 = 152;
	public static final int slot153 = 153;
	public static final int slot154 = 154;
	public static final int slot155 = 155;
	public static final int slot156 = 156;
	public static final int slot157 = 157;
	public static final int slot158 = 158;
	public static final int slot159 = 159;

	public static final int slot160 = 160;
	public static final int slot161 = 161;
	public static final int slot162 = 162;
	public static final int slot163 = 163;
	public static final int slot164 = 164;
	public static final int slot165 = 165;
	public static final int slot166 = 166;
	public static final int slot167 = 167;
	public static final int slot168 = 168;
	public static final int slot169 = 169;
	public static final int slot170 = 170;
	public static final int slot171 = 171;
	public static final int slot172 = 172;
	public static final int slot173 = 173;
	public static final int slot174 = 174;
	public static final int slot175 = 175;
	public static final int slot176 = 176;
	public static final int slot177 = 177;
	public static final int slot178 = 178;
	public static final int slot179 = 179;
	
	public static final int slot180 = 180;
	public static final int slot181 = 181;
	public static final int slot182 = 182;
	public static final int slot183 = 183;
	public static final int slot184 = 184;
	public static final int slot185 = 185;
	public static final int slot186 = 186;
	public static final int slot187 = 187;
	public static final int slot188 = 188;
	public static final int slot189 = 189;
	public static final int slot190 = 190;
	public static final int slot191 = 191;
	public static final int slot192 = 192;
	public static final int slot193 = 193;
	public static final int slot194 = 194;
	public static final int slot195 = 195;
	public static final int slot196 = 196;
	public static final int slot197 = 197;
	public static final int slot198 = 198;
	public static final int slot199 = 199;

	public static final int slot200 = 200;
	public static final int slot201 = 201;
	public static final int slot202 = 202;
	public static final int slot203 = 203;
	public static final int slot204 = 204;
	public static final int slot205 = 205;
	public static final int slot206 = 206;
	public static final int slot207 = 207;
	public static final int slot208 = 208;
	public static final int slot209 = 209;
	public static final int slot210 = 210;
	public static final int slot211 = 211;
	public static final int slot212 = 212;
	public static final int slot213 = 213;
	public static final int slot214 = 214;
	public static final int slot215 = 215;
	public static final int slot216 = 216;
	public static final int slot217 = 217;
	public static final int slot218 = 218;
	public static final int slot219 = 219;
	public static final int slot220 = 220;
	public static final int slot221 = 221;
	public static final int slot222 = 222;
	public static final int slot223 = 223;
	public static final int slot224 = 224;
	public static final int slot225 = 225;
	public static final int slot226 = 226;
	public static final int slot227 = 227;
	public static final int slot228 = 228;
	public static final int slot229 = 229;

	public static final int slot230 = 230;
	public static final int slot231 = 231;
	public static final int slot232 = 232;
	public static final int slot233 = 233;
	public static final int slot234 = 234;
	public static final int slot235 = 235;
	public static final int slot236 = 236;
	public static final int slot237 = 237;
	public static final int slot238 = 238;
	public static final int slot239 = 239;
	public static final int slot240 = 240;
	public static final int slot241 = 241;
	public static final int slot242 = 242;
	public static final int slot243 = 243;
	public static final int slot244 = 244;
	public static final int slot245 = 245;
	public static final int slot246 = 246;
	public static final int slot247 = 247;
	public static final int slot248 = 248;
	public static final int slot249 = 249;
	public static final int slot250 = 250;
	public static final int slot251 = 251;
	public static final int slot252 = 252;
	public static final int slot253 = 253;
	public static final int slot254 = 254;
	public static final int slot255 = 255;
	public static final int slot256 = 256;
	public static final int slot257 = 257;
	public static final int slot258 = 258;
	public static final int slot259 = 259;

	public static final int slot260 = 260;
	public static final int slot261 = 261;
	public static final int slot262 = 262;
	public static final int slot263 = 263;
	public static final int slot264 = 264;
	public static final int slot265 = 265;
	public static final int slot266 = 266;
	public static final int slot267 = 267;
	public static final int slot268 = 268;
	public static final int slot269 = 269;
	public static final int slot270 = 270;
	public static final int slot271 = 271;
	public static final int slot272 = 272;
	public static final int slot273 = 273;
	public static final int slot274 = 274;
	public static final int slot275 = 275;
	public static final int slot276 = 276;
	public static final int slot277 = 277;
	public static final int slot278 = 278;
	public static final int slot279 = 279;

	public static final int slot280 = 280;
	public static final int slot281 = 281;
	public static final int slot282 = 282;
	public static final int slot283 = 283;
	public static final int slot284 = 284;
	public static final int slot285 = 285;
	public static final int slot286 = 286;
	public static final int slot287 = 287;
	public static final int slot288 = 288;
	public static final int slot289 = 289;
	public static final int slot290 = 290;
	public static final int slot291 = 291;
	public static final int slot292 = 292;
	public static final int slot293 = 293;
	public static final int slot294 = 294;
	public static final int slot295 = 295;
	public static final int slot296 = 296;
	public static final int slot297 = 297;
	public static final int slot298 = 298;
	public static final int slot299 = 299;

	public static final int slot300 = 300;
	public static final int slot301 = 301;
	public static final int slot302 = 302;
	public static final int slot303 = 303;
	public static final int slot304 = 304;
	public static final int slot305 = 305;
	public static final int slot306 = 306;
	public static final int slot307 = 307;
	public static final int slot308 = 308;
	public static final int slot309 = 309;
	public static final int slot310 = 310;
	public static final int slot311 = 311;
	public static final int slot312 = 312;
	public static final int slot313 = 313;
	public static final int slot314 = 314;
	public static final int slot315 = 315;
	public static final int slot316 = 316;
	public static final int slot317 = 317;
	public static final int slot318 = 318;
	public static final int slot319 = 319;

	public static final int slot320 = 320;
	public static final int slot321 = 321;
	public static final int slot322 = 322;
	public static final int slot323 = 323;
	public static final int slot324 = 324;
	public static final int slot325 = 325;
	public static final int slot326 = 326;
	public static final int slot327 = 327;
	public static final int slot328 = 328;
	public static final int slot329 = 329;
	public static final int slot330 = 330;
	public static final int slot331 = 331;
	public static final int slot332 = 332;
	public static final int slot333 = 333;
	public static final int slot334 = 334;
	public static final int slot335 = 335;
	public static final int slot336 = 336;
	public static final int slot337 = 337;
	public static final int slot338 = 338;
	public static final int slot339 = 339;

	public static final int slot340 = 340;
	public static final int slot341 = 341;
	public static final int slot342 = 342;
	public static final int slot343 = 343;
	public static final int slot344 = 344;
	public static final int slot345 = 345;
	public static final int slot346 = 346;
	public static final int slot347 = 347;
	public static final int slot348 = 348;
	public static final int slot349 = 349;
	public static final int slot350 = 350;
	public static final int slot351 = 351;
	public static final int slot352 = 352;
	public static final int slot353 = 353;
	public static final int slot354 = 354;
	public static final int slot355 = 355;
	public static final int slot356 = 356;
	public static final int slot357 = 357;
	public static final int slot358 = 358;
	public static final int slot359 = 359;

	public static final int slot360 = 360;
	public static final int slot361 = 361;
	public static final int slot362 = 362;
	public static final int slot363 = 363;
	public static final int slot364 = 364;
	public static final int slot365 = 365;
	public static final int slot366 = 366;
	public static final int slot367 = 367;
	public static final int slot368 = 368;
	public static final int slot369 = 369;
	public static final int slot370 = 370;
	public static final int slot371 = 371;
	public static final int slot372 = 372;
	public static final int slot373 = 373;
	public static final int slot374 = 374;
	public static final int slot375 = 375;
	public static final int slot376 = 376;
	public static final int slot377 = 377;
	public static final int slot378 = 378;
	public static final int slot379 = 379;

	public static final int slot380 = 380;
	public static final int slot381 = 381;
	public static final int slot382 = 382;
	public static final int slot383 = 383;
	public static final int slot384 = 384;
	public static final int slot385 = 385;
	public static final int slot386 = 386;
	public static final int slot387 = 387;
	public static final int slot388 = 388;
	public static final int slot389 = 389;
	public static final int slot390 = 390;
	public static final int slot391 = 391;
	public static final int slot392 = 392;
	public static final int slot393 = 393;
	public static final int slot394 = 394;
	public static final int slot395 = 395;
	public static final int slot396 = 396;
	public static final int slot397 = 397;
	public static final int slot398 = 398;
	public static final int slot399 = 399;

	public static final int slot400 = 400;
	public static final int slot401 = 401;
	public static final int slot402 = 402;
	public static final int slot403 = 403;
	public static final int slot404 = 404;
	public static final int slot405 = 405;
	public static final int slot406 = 406;
	public static final int slot407 = 407;
	public static final int slot408 = 408;
	public static final int slot409 = 409;
	public static final int slot410 = 410;
	public static final int slot411 = 411;
	public static final int slot412 = 412;
	public static final int slot413 = 413;
	public static final int slot414 = 414;
	public static final int slot415 = 415;
	public static final int slot416 = 416;
	public static final int slot417 = 417;
	public static final int slot418 = 418;
	public static final int slot419 = 419;

	public static final int slot420 = 420;
	public static final int slot421 = 421;
	public static final int slot422 = 422;
	public static final int slot423 = 423;
	public static final int slot424 = 424;
	public static final int slot425 = 425;
	public static final int slot426 = 426;
	public static final int slot427 = 427;
	public static final int slot428 = 428;
	public static final int slot429 = 429;
	public static final int slot430 = 430;
	public static final int slot431 = 431;
	public static final int slot432 = 432;
	public static final int slot433 = 433;
	public static final int slot434 = 434;
	public static final int slot435 = 435;
	public static final int slot436 = 436;
	public static final int slot437 = 437;
	public static final int slot438 = 438;
	public static final int slot439 = 439;

	public static final int slot440 = 440;
	public static final int slot441 = 441;
	public static final int slot442 = 442;
	public static final int slot443 = 443;
	public static final int slot444 = 444;
	public static final int slot445 = 445;
	public static final int slot446 = 446;
	public static final int slot447 = 447;
	public static final int slot448 = 448;
	public static final int slot449 = 449;
	public static final int slot450 = 450;
	public static final int slot451 = 451;
	public static final int slot452 = 452;
	public static final int slot453 = 453;
	public static final int slot454 = 454;
	public static final int slot455 = 455;
	public static final int slot456 = 456;
	public static final int slot457 = 457;
	public static final int slot458 = 458;
	public static final int slot459 = 459;

	public static final int slot460 = 460;
	public static final int slot461 = 461;
	public static final int slot462 = 462;
	public static final int slot463 = 463;
	public static final int slot464 = 464;
	public static final int slot465 = 465;
	public static final int slot466 = 466;
	public static final int slot467 = 467;
	public static final int slot468 = 468;
	public static final int slot469 = 469;
	public static final int slot470 = 470;
	public static final int slot471 = 471;
	public static final int slot472 = 472;
	public static final int slot473 = 473;
	public static final int slot474 = 474;
	public static final int slot475 = 475;
	public static final int slot476 = 476;
	public static final int slot477 = 477;
	public static final int slot478 = 478;
	public static final int slot479 = 479;

	public static final int slot480 = 480;
	public static final int slot481 = 481;
	public static final int slot482 = 482;
	public static final int slot483 = 483;
	public static final int slot484 = 484;
	public static final int slot485 = 485;
	public static final int slot486 = 486;
	public static final int slot487 = 487;
	public static final int slot488 = 488;
	public static final int slot489 = 489;
	public static final int slot490 = 490;
	public static final int slot491 = 491;
	public static final int slot492 = 492;
	public static final int slot493 = 493;
	public static final int slot494 = 494;
	public static final int slot495 = 495;
	public static final int slot496 = 496;
	public static final int slot497 = 497;
	public static final int slot498 = 498;
	public static final int slot499 = 499;

	public static final int slot500 = 500;
	public static final int slot501 = 501;
	public static final int slot502 = 502;
	public static final int slot503 = 503;
	public static final int slot504 = 504;
	public static final int slot505 = 505;
	public static final int slot506 = 506;
	public static final int slot507 = 507;
	public static final int slot508 = 508;
	public static final int slot509 = 509;
	public static final int slot510 = 510;
	public static final int slot511 = 511;
	public static final int slot512 = 512;
	public static final int slot513 = 513;
	public static final int slot514 = 514;
	public static final int slot515 = 515;
	public static final int slot516 = 516;
	public static final int slot517 = 517;
	public static final int slot518 = 518;
	public static final int slot519 = 519;

	public static final int slot520 = 520;
	public static final int slot521 = 521;
	public static final int slot522 = 522;
	public static final int slot523 = 523;
	public static final int slot524 = 524;
	public static final int slot525 = 525;
	public static final int slot526 = 526;
	public static final int slot527 = 527;
	public static final int slot528 = 528;
	public static final int slot529 = 529;
	public static final int slot530 = 530;
	public static final int slot531 = 531;
	public static final int slot532 = 532;
	public static final int slot533 = 533;
	public static final int slot534 = 534;
	public static final int slot535 = 535;

	public static final int slot536 = 536;
	public static final int slot537 = 537;
	public static final int slot538 = 538;
	public static final int slot539 = 539;
	public static final int slot540 = 540;
	public static final int slot541 = 541;
	public static final int slot542 = 542;
	public static final int slot543 = 543;
	public static final int slot544 = 544;
	public static final int slot545 = 545;
	public static final int slot546 = 546;
	public static final int slot547 = 547;
	public static final int slot548 = 548;
	public static final int slot549 = 549;
	public static final int slot550 = 550;
	public static final int slot551 = 551;

	public static final int slot552 = 552;
	public static final int slot553 = 553;
	public static final int slot554 = 554;
	public static final int slot555 = 555;
	public static final int slot556 = 556;
	public static final int slot557 = 557;
	public static final int slot558 = 558;
	public static final int slot559 = 559;

	public static final int slot560 = 560;
	public static final int slot561 = 561;
	public static final int slot562 = 562;
	public static final int slot563 = 563;
	public static final int slot564 = 564;
	public static final int slot565 = 565;
	public static final int slot566 = 566;
	public static final int slot567 = 567;
	public static final int slot568 = 568;
	public static final int slot569 = 569;
	public static final int slot570 = 570;
	public static final int slot571 = 571;
	public static final int slot572 = 572;
	public static final int slot573 = 573;
	public static final int slot574 = 574;
	public static final int slot575 = 575;

	public static final int slot576 = 576;
	public static final int slot577 = 577;
	public static final int slot578 = 578;
	public static final int slot579 = 579;
	public static final int slot580 = 580;
	public static final int slot581 = 581;
	public static final int slot582 = 582;
	public static final int slot583 = 583;
	public static final int slot584 = 584;
	public static final int slot585 = 585;
	public static final int slot586 = 586;
	public static final int slot587 = 587;
	public static final int slot588 = 588;
	public static final int slot589 = 589;
	public static final int slot590 = 590;
	/**
	 * Slots 591 to 601 receive no assignment in the constructor, so their entries stay null. The
	 * next filled index after z_number_list_level at slot 590 is slot 602, the first of the buy
	 * buttons.
	 */
	public static final int slot591 = 591;
	public static final int slot592 = 592;
	public static final int slot593 = 593;
	public static final int slot594 = 594;
	public static final int slot595 = 595;

	public static final int slot596 = 596;
	public static final int slot597 = 597;
	public static final int slot598 = 598;
	public static final int slot599 = 599;
	public static final int slot600 = 600;
	public static final int slot601 = 601;
	public static final int slot602 = 602;
	public static final int slot603 = 603;
	public static final int slot604 = 604;
	public static final int slot605 = 605;
	public static final int slot606 = 606;
	public static final int slot607 = 607;
	public static final int slot608 = 608;
	public static final int slot609 = 609;
	public static final int slot610 = 610;
	public static final int slot611 = 611;
	public static final int slot612 = 612;
	public static final int slot613 = 613;
	public static final int slot614 = 614;
	public static final int slot615 = 615;

	public static final int slot616 = 616;
	public static final int slot617 = 617;
	public static final int slot618 = 618;
	public static final int slot619 = 619;
	public static final int slot620 = 620;
	public static final int slot621 = 621;
	public static final int slot622 = 622;
	public static final int slot623 = 623;
	public static final int slot624 = 624;
	public static final int slot625 = 625;
	public static final int slot626 = 626;
	public static final int slot627 = 627;
	public static final int slot628 = 628;
	public static final int slot629 = 629;
	public static final int slot630 = 630;
	public static final int slot631 = 631;
	public static final int slot632 = 632;
	public static final int slot633 = 633;
	public static final int slot634 = 634;
	public static final int slot635 = 635;

	public static final int slot636 = 636;
	public static final int slot637 = 637;
	
	/**
	 * Declared ahead of slot638 and slot639; the order in which static final ints are declared has
	 * no effect on their values. slot640 is the highest index in the class, and the constructor
	 * sizes the array as slot640 + 1, so an assignment to a new constant above 640 would throw
	 * ArrayIndexOutOfBoundsException unless that size expression grew with it.
	 */
	public static final int slot640 = 640;

	public static final int slot638 = 638;
	public static final int slot639 = 639;
	
	/**
	 * Works in three steps: allocate the array, fill it slot by slot (with two publisher-dependent
	 * blocks), and pass it to setTextures as the last statement. The publisher checks are read
	 * only while this runs, and no code in this class revisits the entries afterwards, so the
	 * choice made here holds for this instance.
	 */
	public GameTextures() {
		// Length is slot640 + 1 = 641, so valid indices run from 0 to 640 and the highest constant
		// fits exactly. A new object array starts with every element null, which is what each slot
		// not assigned below keeps.
		Texture[] textures = new Texture[slot640 + 1];
		// PublishManager.getInstance() is called for each test, and the same two-part condition is
		// written again before slot 134; the two blocks agree only as long as both calls give the
		// same answer during construction. With ||, the second test is skipped whenever the first
		// is true.
		if (PublishManager.getInstance().isChinaMobile() || PublishManager.getInstance().isChinaDx()) {
			textures[slot57] = new TextureRegion(1, 6, "back_icon_down.png", 64, 64, 64, 64);//返回按钮（移动）
			textures[slot58] = new TextureRegion(1, 6, "back_icon_up.png", 64, 64, 64, 64);//返回按钮（移动）
			// Slots 59 to 62 share the numbers 99, 94, 128, 128, while slots 63 and 64 use 139,
			// 51, 256, 64. In every TextureRegion call in this file the last two numbers are each
			// the smallest power of two not below the two before them: 99 and 94 go with 128 and
			// 128, 139 and 51 with 256 and 64.
			textures[slot59] = new TextureRegion(1, 1, "sets_down.png", 99, 94, 128, 128);
			textures[slot60] = new TextureRegion(1, 1, "sets_up.png", 99, 94, 128, 128);
			textures[slot61] = new TextureRegion(1, 1, "about_down.png", 99, 94, 128, 128);
			textures[slot62] = new TextureRegion(1, 1, "about_up.png", 99, 94, 128, 128);
			// The exit pair is the only one in this block with a last pair of 256 and 64; a 139
			// first value needs 256 because 128 is below it, and 51 needs only 64.
			textures[slot63] = new TextureRegion(1, 1, "exit_down.png", 139, 51, 256, 64);
			textures[slot64] = new TextureRegion(1, 1, "exit_up.png", 139, 51, 256, 64);
		}
		
		// Filled on every path, unlike the block above. Its second argument, 2, matches the save_*
		// regions at slots 459 to 465, and 256, 64 already being powers of two means both pairs
		// are equal here.
		textures[slot0] = new TextureRegion(1, 2, "save_title.png", 256, 64, 256, 64);
		
		// SpriteFrame takes only a file name, so unlike TextureRegion no size numbers are attached
		// to these entries in this file.
		textures[slot29] = new SpriteFrame("achieve_logo_bg.png");	// 成就logo背景
		textures[slot65] = new SpriteFrame("buy_one_get_one.png");
		
		
		
		// Slots 66 to 75 hold ball_lv3_001 through ball_lv3_010 in the order of their suffixes, so
		// slot66 + k gives file number k + 1 for k from 0 to 9; for example slot66 + 3 is slot69,
		// which holds ball_lv3_004.
		textures[slot66] = new SpriteFrame("ball_lv3_001.png");
		textures[slot67] = new SpriteFrame("ball_lv3_002.png");
		textures[slot68] = new SpriteFrame("ball_lv3_003.png");
		textures[slot69] = new SpriteFrame("ball_lv3_004.png");
		textures[slot70] = new SpriteFrame("ball_lv3_005.png");
		textures[slot71] = new SpriteFrame("ball_lv3_006.png");
		textures[slot72] = new SpriteFrame("ball_lv3_007.png");
		textures[slot73] = new SpriteFrame("ball_lv3_008.png");
		textures[slot74] = new SpriteFrame("ball_lv3_009.png");
		textures[slot75] = new SpriteFrame("ball_lv3_010.png");
		// Level backgrounds: bg_lv1.jpg pairs 800 and 480 with 1024 and 512, while the two .png
		// backgrounds have first values of 135 and 145 and both round up to 256; their 480 rounds
		// up to 512 as for the .jpg.
		textures[slot76] = new TextureRegion(1, 6, "bg_lv1.jpg", 800, 480, 1024, 512);
		textures[slot77] = new TextureRegion(1, 6, "bg_lv2.png", 135, 480, 256, 512);
		textures[slot78] = new TextureRegion(1, 6, "bg_lv3.png", 145, 480, 256, 512);
		textures[slot79] = new SpriteFrame("blood_panel.png");
		textures[slot80] = new SpriteFrame("boss_fire_0001.png");
		textures[slot81] = new SpriteFrame("boss_fire_0002.png");
		textures[slot82] = new SpriteFrame("boss_fire_0003.png");
		textures[slot83] = new SpriteFrame("boss_fire_0004.png");
		textures[slot84] = new SpriteFrame("boss_store_001.png");
		textures[slot85] = new SpriteFrame("boss_store_002.png");
		textures[slot86] = new SpriteFrame("boss_store_003.png");
		textures[slot87] = new SpriteFrame("boss_store_004.png");
		textures[slot88] = new SpriteFrame("boss_store_005.png");
		textures[slot89] = new SpriteFrame("bow_equip_bg.png");
		textures[slot90] = new SpriteFrame("bow_equip_tip_flag.png");
		textures[slot91] = new SpriteFrame("bow_logo_final.png");
		textures[slot92] = new SpriteFrame("bow_logo_lock.png");
		textures[slot93] = new SpriteFrame("bow_logo_new_flag.png");
		textures[slot94] = new SpriteFrame("bow_logo_normal.png");
		textures[slot95] = new SpriteFrame("bow_logo_number_001.png");
		textures[slot96] = new SpriteFrame("bow_logo_number_002.png");
		textures[slot97] = new SpriteFrame("bow_logo_number_003.png");
		textures[slot98] = new SpriteFrame("bow_logo_power_001.png");
		textures[slot99] = new SpriteFrame("bow_logo_power_002.png");
		textures[slot100] = new SpriteFrame("bow_logo_power_003.png");
		textures[slot101] = new SpriteFrame("bow_logo_select.png");
		textures[slot102] = new SpriteFrame("bow_logo_speed_001.png");
		textures[slot103] = new SpriteFrame("bow_logo_speed_002.png");
		textures[slot104] = new SpriteFrame("bow_logo_speed_003.png");
		// Six burn frames at 105 to 110, again in file-number order, right before the button
		// images start at slot 111.
		textures[slot105] = new SpriteFrame("burn_0001.png");
		textures[slot106] = new SpriteFrame("burn_0002.png");
		textures[slot107] = new SpriteFrame("burn_0003.png");
		textures[slot108] = new SpriteFrame("burn_0004.png");
		textures[slot109] = new SpriteFrame("burn_0005.png");
		textures[slot110] = new SpriteFrame("burn_0006.png");
		// Button images mostly come as down and up at consecutive slots, down first: 111 and 112
		// for achieve, then 114 to 125 in pairs; button_addmana at 113 has a single image and so
		// shifts the pairing by one.
		textures[slot111] = new SpriteFrame("button_achieve_down.png");
		textures[slot112] = new SpriteFrame("button_achieve_up.png");
		textures[slot113] = new SpriteFrame("button_addmana.png");
		textures[slot114] = new SpriteFrame("button_bow_equip_down.png");
		textures[slot115] = new SpriteFrame("button_bow_equip_up.png");
		textures[slot116] = new SpriteFrame("button_close_down.png");
		textures[slot117] = new SpriteFrame("button_close_up.png");
		textures[slot118] = new SpriteFrame("button_home_down.png");
		textures[slot119] = new SpriteFrame("button_home_up.png");
		textures[slot120] = new SpriteFrame("button_next_down.png");
		textures[slot121] = new SpriteFrame("button_next_up.png");
		textures[slot122] = new SpriteFrame("button_resume_down.png");
		textures[slot123] = new SpriteFrame("button_resume_up.png");
		textures[slot124] = new SpriteFrame("button_retry_down.png");
		textures[slot125] = new SpriteFrame("button_retry_up.png");
		// The sound pair is a TextureRegion with all four numbers equal to 64, off at the lower
		// slot and on at the next, in the same order as the music pair at slots 632 and 633.
		textures[slot126] = new TextureRegion(1, 1, "button_sound_off.png", 64, 64, 64, 64);
		textures[slot127] = new TextureRegion(1, 1, "button_sound_on.png", 64, 64, 64, 64);
		textures[slot128] = new SpriteFrame("button_upgrade_down.png");
		textures[slot129] = new SpriteFrame("button_upgrade_up.png");
		textures[slot130] = new SpriteFrame("coin.png");
		// cover.jpg uses 800, 480, 1024, 512, the same numbers as the other full-size .jpg
		// backgrounds here, but with second argument 1 like the menu buttons around it.
		textures[slot131] = new TextureRegion(1, 1, "cover.jpg", 800, 480, 1024, 512);
		textures[slot132] = new SpriteFrame("button_rank_down.png");
		textures[slot133] = new SpriteFrame("button_rank_up.png");
		
		// The same publisher condition as at the top is evaluated again here. Both branches fill
		// slots 134 to 139, so these are set on every path; only the file names and numbers
		// differ. For example start_down is 139, 49, 256, 64 in this branch and 179, 69, 256, 128
		// in the other.
		if (PublishManager.getInstance().isChinaMobile() || PublishManager.getInstance().isChinaDx()) {
			textures[slot134] = new TextureRegion(1, 1, "more_down.png", 99, 94, 128, 128);
			textures[slot135] = new TextureRegion(1, 1, "more_up.png", 99, 94, 128, 128);
			// In this branch the two middle slots show help_down and help_up with 141 and 51,
			// which round up to 256 and 64.
			textures[slot136] = new TextureRegion(1, 1, "help_down.png", 141, 51, 256, 64);
			textures[slot137] = new TextureRegion(1, 1, "help_up.png", 141, 51, 256, 64);
			
			textures[slot138] = new TextureRegion(1, 1, "start_down.png", 139, 49, 256, 64);
			textures[slot139] = new TextureRegion(1, 1, "start_up.png", 139, 49, 256, 64);
		} else {
			// In the alternate branch all six regions share 179, 69, 256, 128, and slots 136 and
			// 137 name rate_down and rate_up instead of help_down and help_up, so drawing slot 136
			// shows a different image depending on the publisher check.
			textures[slot134] = new TextureRegion(1, 1, "more_down.png", 179, 69, 256, 128);
			textures[slot135] = new TextureRegion(1, 1, "more_up.png", 179, 69, 256, 128);
			textures[slot136] = new TextureRegion(1, 1, "rate_down.png", 179, 69, 256, 128);
			textures[slot137] = new TextureRegion(1, 1, "rate_up.png", 179, 69, 256, 128);
			
			textures[slot138] = new TextureRegion(1, 1, "start_down.png", 179, 69, 256, 128);
			textures[slot139] = new TextureRegion(1, 1, "start_up.png", 179, 69, 256, 128);
		}
		
		textures[slot140] = new SpriteFrame("shop_title.png");
		textures[slot141] = new SpriteFrame("critical_hit.png");
		// The des_* images fill 142 to 169 in alphabetical order of file name; the three-level
		// families (hurrican, phantom, volcano) each sit as a consecutive run of three, so level n
		// of a family is its first slot plus n - 1.
		textures[slot142] = new SpriteFrame("des_agility.png");
		textures[slot143] = new SpriteFrame("des_armageddon.png");
		textures[slot144] = new SpriteFrame("des_city_wall.png");
		textures[slot145] = new SpriteFrame("des_defender.png");
		textures[slot146] = new SpriteFrame("des_fatal_blow.png");
		textures[slot147] = new SpriteFrame("des_final_fantasy.png");
		textures[slot148] = new SpriteFrame("des_fire_ball.png");
		textures[slot149] = new SpriteFrame("des_frost_nova.png");
		textures[slot150] = new SpriteFrame("des_glacial_spike.png");
		textures[slot151] = new SpriteFrame("des_hurrican_1.png");
		textures[slot152] = new SpriteFrame("des_hurrican_2.png");
		textures[slot153] = new SpriteFrame("des_hurrican_3.png");
		textures[slot154] = new SpriteFrame("des_ice_age.png");
		textures[slot155] = new SpriteFrame("des_lightning_strike.png");
		textures[slot156] = new SpriteFrame("des_magic_tower.png");
		textures[slot157] = new SpriteFrame("des_meteor.png");
		textures[slot158] = new SpriteFrame("des_multiple_arrow.png");
		textures[slot159] = new SpriteFrame("des_normal_bow.png");
		textures[slot160] = new SpriteFrame("des_phantom_1.png");
		textures[slot161] = new SpriteFrame("des_phantom_2.png");
		textures[slot162] = new SpriteFrame("des_phantom_3.png");
		textures[slot163] = new SpriteFrame("des_power_shot.png");
		textures[slot164] = new SpriteFrame("des_ragnarok.png");
		textures[slot165] = new SpriteFrame("des_strength.png");
		textures[slot166] = new SpriteFrame("des_thunder_storm.png");
		textures[slot167] = new SpriteFrame("des_volcano_1.png");
		textures[slot168] = new SpriteFrame("des_volcano_2.png");
		textures[slot169] = new SpriteFrame("des_volcano_3.png");
		// byren frames are laid out as atk1 01 to 12 at 170 to 181, dead 001 to 010 at 182 to 191,
		// a single dong frame at 192 and run 001 to 008 at 193 to 200; a run loop starting at
		// slot193 with eight frames ends at slot200.
		textures[slot170] = new SpriteFrame("byren_atk1_01.png");
		textures[slot171] = new SpriteFrame("byren_atk1_02.png");
		textures[slot172] = new SpriteFrame("byren_atk1_03.png");
		textures[slot173] = new SpriteFrame("byren_atk1_04.png");
		textures[slot174] = new SpriteFrame("byren_atk1_05.png");
		textures[slot175] = new SpriteFrame("byren_atk1_06.png");
		textures[slot176] = new SpriteFrame("byren_atk1_07.png");
		textures[slot177] = new SpriteFrame("byren_atk1_08.png");
		textures[slot178] = new SpriteFrame("byren_atk1_09.png");
		textures[slot179] = new SpriteFrame("byren_atk1_10.png");
		textures[slot180] = new SpriteFrame("byren_atk1_11.png");
		textures[slot181] = new SpriteFrame("byren_atk1_12.png");
		textures[slot182] = new SpriteFrame("byren_dead_001.png");
		textures[slot183] = new SpriteFrame("byren_dead_002.png");
		textures[slot184] = new SpriteFrame("byren_dead_003.png");
		textures[slot185] = new SpriteFrame("byren_dead_004.png");
		textures[slot186] = new SpriteFrame("byren_dead_005.png");
		textures[slot187] = new SpriteFrame("byren_dead_006.png");
		textures[slot188] = new SpriteFrame("byren_dead_007.png");
		textures[slot189] = new SpriteFrame("byren_dead_008.png");
		textures[slot190] = new SpriteFrame("byren_dead_009.png");
		textures[slot191] = new SpriteFrame("byren_dead_010.png");
		textures[slot192] = new SpriteFrame("byren_dong_001.png");
		textures[slot193] = new SpriteFrame("byren_run_001.png");
		textures[slot194] = new SpriteFrame("byren_run_002.png");
		textures[slot195] = new SpriteFrame("byren_run_003.png");
		textures[slot196] = new SpriteFrame("byren_run_004.png");
		textures[slot197] = new SpriteFrame("byren_run_005.png");
		textures[slot198] = new SpriteFrame("byren_run_006.png");
		textures[slot199] = new SpriteFrame("byren_run_007.png");
		textures[slot200] = new SpriteFrame("byren_run_008.png");
		// equip_cover_bg uses second argument 3, the same value as research_bg and research_line
		// at slots 456 and 457.
		textures[slot201] = new TextureRegion(1, 3, "equip_cover_bg.png", 800, 480, 1024, 512);
		textures[slot202] = new SpriteFrame("equip_magic_bg.png");
		// Fire frames: fire_ball 0001 to 0004 at 203 to 206, fire_blast 01 to 10 at 207 to 216,
		// fire_devil 001 to 006 at 217 to 222 and fire_devil_blast 001 to 006 at 223 to 228, each
		// run in file-number order.
		textures[slot203] = new SpriteFrame("fire_ball_0001.png");
		textures[slot204] = new SpriteFrame("fire_ball_0002.png");
		textures[slot205] = new SpriteFrame("fire_ball_0003.png");
		textures[slot206] = new SpriteFrame("fire_ball_0004.png");
		textures[slot207] = new SpriteFrame("fire_blast_01.png");
		textures[slot208] = new SpriteFrame("fire_blast_02.png");
		textures[slot209] = new SpriteFrame("fire_blast_03.png");
		textures[slot210] = new SpriteFrame("fire_blast_04.png");
		textures[slot211] = new SpriteFrame("fire_blast_05.png");
		textures[slot212] = new SpriteFrame("fire_blast_06.png");
		textures[slot213] = new SpriteFrame("fire_blast_07.png");
		textures[slot214] = new SpriteFrame("fire_blast_08.png");
		textures[slot215] = new SpriteFrame("fire_blast_09.png");
		textures[slot216] = new SpriteFrame("fire_blast_10.png");
		textures[slot217] = new SpriteFrame("fire_devil_001.png");
		textures[slot218] = new SpriteFrame("fire_devil_002.png");
		textures[slot219] = new SpriteFrame("fire_devil_003.png");
		textures[slot220] = new SpriteFrame("fire_devil_004.png");
		textures[slot221] = new SpriteFrame("fire_devil_005.png");
		textures[slot222] = new SpriteFrame("fire_devil_006.png");
		textures[slot223] = new SpriteFrame("fire_devil_blast_001.png");
		textures[slot224] = new SpriteFrame("fire_devil_blast_002.png");
		textures[slot225] = new SpriteFrame("fire_devil_blast_003.png");
		textures[slot226] = new SpriteFrame("fire_devil_blast_004.png");
		textures[slot227] = new SpriteFrame("fire_devil_blast_005.png");
		textures[slot228] = new SpriteFrame("fire_devil_blast_006.png");
		// stats_bg_title sits at 229, between fire frames and the gameover images, so slot numbers
		// are not grouped by screen and a lookup by purpose has to go through the constant, not
		// through a range.
		textures[slot229] = new SpriteFrame("stats_bg_title.png");
		textures[slot230] = new SpriteFrame("gameover_tips.png");
		textures[slot231] = new SpriteFrame("gameover_word.png");
		// All help_* regions take second argument 8, as do logo_game, logo_arrow,
		// always_failed_tips, add_mana_1 and reward_label. help_bg_1 starts at 710, help_bg_8 and
		// help_bg_9 at 1000, and each still rounds up to 1024.
		textures[slot232] = new TextureRegion(1, 8, "help_arrow_down.png", 42, 42, 64, 64);
		textures[slot233] = new TextureRegion(1, 8, "help_arrow_left.png", 42, 42, 64, 64);
		textures[slot234] = new TextureRegion(1, 8, "help_bg_1.png", 710, 480, 1024, 512);
		textures[slot235] = new TextureRegion(1, 8, "help_bg_5.png", 800, 480, 1024, 512);
		textures[slot236] = new TextureRegion(1, 8, "help_bg_6.png", 800, 480, 1024, 512);
		textures[slot237] = new TextureRegion(1, 8, "help_bg_7.png", 800, 480, 1024, 512);
		textures[slot238] = new TextureRegion(1, 8, "help_bg_8.png", 1000, 480, 1024, 512);
		textures[slot239] = new TextureRegion(1, 8, "help_bg_9.png", 1000, 480, 1024, 512);
		// The nine help_frame regions at 240 to 248 share 503, 199, 512, 256, so help_frame_n is
		// at slot239 + n; for example help_frame_4 is slot243.
		textures[slot240] = new TextureRegion(1, 8, "help_frame_1.png", 503, 199, 512, 256);
		textures[slot241] = new TextureRegion(1, 8, "help_frame_2.png", 503, 199, 512, 256);
		textures[slot242] = new TextureRegion(1, 8, "help_frame_3.png", 503, 199, 512, 256);
		textures[slot243] = new TextureRegion(1, 8, "help_frame_4.png", 503, 199, 512, 256);
		textures[slot244] = new TextureRegion(1, 8, "help_frame_5.png", 503, 199, 512, 256);
		textures[slot245] = new TextureRegion(1, 8, "help_frame_6.png", 503, 199, 512, 256);
		textures[slot246] = new TextureRegion(1, 8, "help_frame_7.png", 503, 199, 512, 256);
		textures[slot247] = new TextureRegion(1, 8, "help_frame_8.png", 503, 199, 512, 256);
		textures[slot248] = new TextureRegion(1, 8, "help_frame_9.png", 503, 199, 512, 256);
		// help_hand is the one help region whose second value rounds to a larger power of two than
		// its first: 104 goes to 128, 135 goes to 256.
		textures[slot249] = new TextureRegion(1, 8, "help_hand.png", 104, 135, 128, 256);
		// Eight ice_piton frames at 250 to 257 in file-number order.
		textures[slot250] = new SpriteFrame("ice_piton_001.png");
		textures[slot251] = new SpriteFrame("ice_piton_002.png");
		textures[slot252] = new SpriteFrame("ice_piton_003.png");
		textures[slot253] = new SpriteFrame("ice_piton_004.png");
		textures[slot254] = new SpriteFrame("ice_piton_005.png");
		textures[slot255] = new SpriteFrame("ice_piton_006.png");
		textures[slot256] = new SpriteFrame("ice_piton_007.png");
		textures[slot257] = new SpriteFrame("ice_piton_008.png");
		// The jian_* entries at 258 to 268 follow the pattern normal, number 1 to 3, power 1 to 3,
		// speed 1 to 3, super; the nu_* entries at 423 to 433 use the same eleven-step pattern, so
		// each nu_ slot is the matching jian_ slot plus 165, for example jian_power_002 at 263 and
		// nu_power_002 at 428.
		textures[slot258] = new SpriteFrame("jian_normal.png");
		textures[slot259] = new SpriteFrame("jian_number_001.png");
		textures[slot260] = new SpriteFrame("jian_number_002.png");
		textures[slot261] = new SpriteFrame("jian_number_003.png");
		textures[slot262] = new SpriteFrame("jian_power_001.png");
		textures[slot263] = new SpriteFrame("jian_power_002.png");
		textures[slot264] = new SpriteFrame("jian_power_003.png");
		textures[slot265] = new SpriteFrame("jian_speed_001.png");
		textures[slot266] = new SpriteFrame("jian_speed_002.png");
		textures[slot267] = new SpriteFrame("jian_speed_003.png");
		textures[slot268] = new SpriteFrame("jian_super.png");
		// bianyiying entries take 269 to 305: atk1 at 269 to 278 (ten files), atk2 at 279 to 290
		// (twelve files), dead 01 to 09 at 291 to 299 and run 01 to 06 at 300 to 305. Within the
		// two atk runs the slots follow the order written here, not the numeric file order.
		textures[slot269] = new SpriteFrame("bianyiying_atk1_01.png");
		textures[slot270] = new SpriteFrame("bianyiying_atk1_10.png");
		textures[slot271] = new SpriteFrame("bianyiying_atk1_02.png");
		textures[slot272] = new SpriteFrame("bianyiying_atk1_03.png");
		textures[slot273] = new SpriteFrame("bianyiying_atk1_04.png");
		textures[slot274] = new SpriteFrame("bianyiying_atk1_05.png");
		textures[slot275] = new SpriteFrame("bianyiying_atk1_06.png");
		textures[slot276] = new SpriteFrame("bianyiying_atk1_07.png");
		textures[slot277] = new SpriteFrame("bianyiying_atk1_08.png");
		textures[slot278] = new SpriteFrame("bianyiying_atk1_09.png");
		textures[slot279] = new SpriteFrame("bianyiying_atk2_01.png");
		textures[slot280] = new SpriteFrame("bianyiying_atk2_10.png");
		textures[slot281] = new SpriteFrame("bianyiying_atk2_11.png");
		textures[slot282] = new SpriteFrame("bianyiying_atk2_12.png");
		textures[slot283] = new SpriteFrame("bianyiying_atk2_02.png");
		textures[slot284] = new SpriteFrame("bianyiying_atk2_03.png");
		textures[slot285] = new SpriteFrame("bianyiying_atk2_04.png");
		textures[slot286] = new SpriteFrame("bianyiying_atk2_05.png");
		textures[slot287] = new SpriteFrame("bianyiying_atk2_06.png");
		textures[slot288] = new SpriteFrame("bianyiying_atk2_07.png");
		textures[slot289] = new SpriteFrame("bianyiying_atk2_08.png");
		textures[slot290] = new SpriteFrame("bianyiying_atk2_09.png");
		textures[slot291] = new SpriteFrame("bianyiying_dead_01.png");
		textures[slot292] = new SpriteFrame("bianyiying_dead_02.png");
		textures[slot293] = new SpriteFrame("bianyiying_dead_03.png");
		textures[slot294] = new SpriteFrame("bianyiying_dead_04.png");
		textures[slot295] = new SpriteFrame("bianyiying_dead_05.png");
		textures[slot296] = new SpriteFrame("bianyiying_dead_06.png");
		textures[slot297] = new SpriteFrame("bianyiying_dead_07.png");
		textures[slot298] = new SpriteFrame("bianyiying_dead_08.png");
		textures[slot299] = new SpriteFrame("bianyiying_dead_09.png");
		textures[slot300] = new SpriteFrame("bianyiying_run_01.png");
		textures[slot301] = new SpriteFrame("bianyiying_run_02.png");
		textures[slot302] = new SpriteFrame("bianyiying_run_03.png");
		textures[slot303] = new SpriteFrame("bianyiying_run_04.png");
		textures[slot304] = new SpriteFrame("bianyiying_run_05.png");
		textures[slot305] = new SpriteFrame("bianyiying_run_06.png");
		// level_max at 306 is followed by six levelup_star frames at 307 to 312, then six
		// light_strike frames at 313 to 318.
		textures[slot306] = new SpriteFrame("level_max.png");
		textures[slot307] = new SpriteFrame("levelup_star_1.png");
		textures[slot308] = new SpriteFrame("levelup_star_2.png");
		textures[slot309] = new SpriteFrame("levelup_star_3.png");
		textures[slot310] = new SpriteFrame("levelup_star_4.png");
		textures[slot311] = new SpriteFrame("levelup_star_5.png");
		textures[slot312] = new SpriteFrame("levelup_star_6.png");
		textures[slot313] = new SpriteFrame("light_strike_1.png");
		textures[slot314] = new SpriteFrame("light_strike_2.png");
		textures[slot315] = new SpriteFrame("light_strike_3.png");
		textures[slot316] = new SpriteFrame("light_strike_4.png");
		textures[slot317] = new SpriteFrame("light_strike_5.png");
		textures[slot318] = new SpriteFrame("light_strike_6.png");
		// logo_game rounds 484 and 136 up to 512 and 256; logo_arrow at the next slot is already
		// 128 and 64, so both of its pairs match.
		textures[slot319] = new TextureRegion(1, 8, "logo_game.png", 484, 136, 512, 256);
		textures[slot320] = new TextureRegion(1, 8, "logo_arrow.png", 128, 64, 128, 64);
		// Three stats labels sit at 321 to 323; the other stats labels are spread over 508, 509,
		// 511 and 512, with word_lv between them at 510.
		textures[slot321] = new SpriteFrame("stats_stage_label.png");
		textures[slot322] = new SpriteFrame("stats_kills_label.png");
		textures[slot323] = new SpriteFrame("stats_life_label.png");
		// logo_* images fill 324 to 342; the fire, ice and light families each take three
		// consecutive slots starting at 328, 331 and 334, so level n of fire is slot327 + n.
		textures[slot324] = new SpriteFrame("logo_agility.png");
		textures[slot325] = new SpriteFrame("logo_city_wall.png");
		textures[slot326] = new SpriteFrame("logo_defender.png");
		textures[slot327] = new SpriteFrame("logo_fatal_blow.png");
		textures[slot328] = new SpriteFrame("logo_fire_1.png");
		textures[slot329] = new SpriteFrame("logo_fire_2.png");
		textures[slot330] = new SpriteFrame("logo_fire_3.png");
		textures[slot331] = new SpriteFrame("logo_ice_1.png");
		textures[slot332] = new SpriteFrame("logo_ice_2.png");
		textures[slot333] = new SpriteFrame("logo_ice_3.png");
		textures[slot334] = new SpriteFrame("logo_light_1.png");
		textures[slot335] = new SpriteFrame("logo_light_2.png");
		textures[slot336] = new SpriteFrame("logo_light_3.png");
		textures[slot337] = new SpriteFrame("logo_locked.png");
		textures[slot338] = new SpriteFrame("logo_magic_tower.png");
		textures[slot339] = new SpriteFrame("logo_multiple_arrows.png");
		textures[slot340] = new SpriteFrame("logo_power_shot.png");
		textures[slot341] = new SpriteFrame("logo_select.png");
		textures[slot342] = new SpriteFrame("logo_strength.png");
		// magic_button images: elect levels at 343 to 345, fire at 346 to 348, a single flash at
		// 349, ice at 350 to 352, then lock and the two lowmana images at 353 to 355.
		textures[slot343] = new SpriteFrame("magic_button_elect.png");
		textures[slot344] = new SpriteFrame("magic_button_elect2.png");
		textures[slot345] = new SpriteFrame("magic_button_elect3.png");
		textures[slot346] = new SpriteFrame("magic_button_fire.png");
		textures[slot347] = new SpriteFrame("magic_button_fire2.png");
		textures[slot348] = new SpriteFrame("magic_button_fire3.png");
		textures[slot349] = new SpriteFrame("magic_button_flash.png");
		textures[slot350] = new SpriteFrame("magic_button_ice.png");
		textures[slot351] = new SpriteFrame("magic_button_ice2.png");
		textures[slot352] = new SpriteFrame("magic_button_ice3.png");
		textures[slot353] = new SpriteFrame("magic_button_lock.png");
		textures[slot354] = new SpriteFrame("magic_button_lowmana_bg.png");
		textures[slot355] = new SpriteFrame("magic_button_lowmana_word.png");
		// magic_cd is a TextureRegion with 78 and 77, both rounding to 128; it is the only region
		// between the two save groups that uses second argument 6 besides the backgrounds and
		// boards.
		textures[slot356] = new TextureRegion(1, 6, "magic_cd.png", 78, 77, 128, 128);
		// magic_logo frames run fire at 357, ice at 360 and light at 363, three each, so element
		// base plus level minus one picks the file; for example light level 2 is 363 + 1 = 364,
		// magic_logo_light_02.
		textures[slot357] = new SpriteFrame("magic_logo_fire_01.png");
		textures[slot358] = new SpriteFrame("magic_logo_fire_02.png");
		textures[slot359] = new SpriteFrame("magic_logo_fire_03.png");
		textures[slot360] = new SpriteFrame("magic_logo_ice_01.png");
		textures[slot361] = new SpriteFrame("magic_logo_ice_02.png");
		textures[slot362] = new SpriteFrame("magic_logo_ice_03.png");
		textures[slot363] = new SpriteFrame("magic_logo_light_01.png");
		textures[slot364] = new SpriteFrame("magic_logo_light_02.png");
		textures[slot365] = new SpriteFrame("magic_logo_light_03.png");
		textures[slot366] = new SpriteFrame("magic_logo_lock.png");
		textures[slot367] = new SpriteFrame("magic_ring.png");
		textures[slot368] = new SpriteFrame("mana_stone.png");
		// bianselong entries: atk1 1 to 6 at 369 to 374, a single dong frame at 375, run 1 to 6 at
		// 376 to 381 and dead 1 to 7 at 382 to 388.
		textures[slot369] = new SpriteFrame("bianselong_atk1_1.png");
		textures[slot370] = new SpriteFrame("bianselong_atk1_2.png");
		textures[slot371] = new SpriteFrame("bianselong_atk1_3.png");
		textures[slot372] = new SpriteFrame("bianselong_atk1_4.png");
		textures[slot373] = new SpriteFrame("bianselong_atk1_5.png");
		textures[slot374] = new SpriteFrame("bianselong_atk1_6.png");
		textures[slot375] = new SpriteFrame("bianselong_dong_1.png");
		textures[slot376] = new SpriteFrame("bianselong_run_1.png");
		textures[slot377] = new SpriteFrame("bianselong_run_2.png");
		textures[slot378] = new SpriteFrame("bianselong_run_3.png");
		textures[slot379] = new SpriteFrame("bianselong_run_4.png");
		textures[slot380] = new SpriteFrame("bianselong_run_5.png");
		textures[slot381] = new SpriteFrame("bianselong_run_6.png");
		textures[slot382] = new SpriteFrame("bianselong_dead_1.png");
		textures[slot383] = new SpriteFrame("bianselong_dead_2.png");
		textures[slot384] = new SpriteFrame("bianselong_dead_3.png");
		textures[slot385] = new SpriteFrame("bianselong_dead_4.png");
		textures[slot386] = new SpriteFrame("bianselong_dead_5.png");
		textures[slot387] = new SpriteFrame("bianselong_dead_6.png");
		textures[slot388] = new SpriteFrame("bianselong_dead_7.png");
		textures[slot389] = new SpriteFrame("monster_blood_frame.png");
		textures[slot390] = new SpriteFrame("monster_logo.png");
		// The need_* images fill 391 to 409 in alphabetical order of file name, with the hu, ph
		// and vo families each as three consecutive slots.
		textures[slot391] = new SpriteFrame("need_armageddon.png");
		textures[slot392] = new SpriteFrame("need_fan.png");
		textures[slot393] = new SpriteFrame("need_fatal_blow.png");
		textures[slot394] = new SpriteFrame("need_frost_nova.png");
		textures[slot395] = new SpriteFrame("need_hu_1.png");
		textures[slot396] = new SpriteFrame("need_hu_2.png");
		textures[slot397] = new SpriteFrame("need_hu_3.png");
		textures[slot398] = new SpriteFrame("need_ice_age.png");
		textures[slot399] = new SpriteFrame("need_meteor.png");
		textures[slot400] = new SpriteFrame("need_multi_arrow.png");
		textures[slot401] = new SpriteFrame("need_ph_1.png");
		textures[slot402] = new SpriteFrame("need_ph_2.png");
		textures[slot403] = new SpriteFrame("need_ph_3.png");
		textures[slot404] = new SpriteFrame("need_power_shot.png");
		textures[slot405] = new SpriteFrame("need_ragnarok.png");
		textures[slot406] = new SpriteFrame("need_thunder_storm.png");
		textures[slot407] = new SpriteFrame("need_vo_1.png");
		textures[slot408] = new SpriteFrame("need_vo_2.png");
		textures[slot409] = new SpriteFrame("need_vo_3.png");
		// normal_001 to normal_010 take 410 to 419, and normal_lv1 to normal_lv3 follow at 420 to
		// 422.
		textures[slot410] = new SpriteFrame("normal_001.png");
		textures[slot411] = new SpriteFrame("normal_002.png");
		textures[slot412] = new SpriteFrame("normal_003.png");
		textures[slot413] = new SpriteFrame("normal_004.png");
		textures[slot414] = new SpriteFrame("normal_005.png");
		textures[slot415] = new SpriteFrame("normal_006.png");
		textures[slot416] = new SpriteFrame("normal_007.png");
		textures[slot417] = new SpriteFrame("normal_008.png");
		textures[slot418] = new SpriteFrame("normal_009.png");
		textures[slot419] = new SpriteFrame("normal_010.png");
		textures[slot420] = new SpriteFrame("normal_lv1.png");
		textures[slot421] = new SpriteFrame("normal_lv2.png");
		textures[slot422] = new SpriteFrame("normal_lv3.png");
		// Start of the nu_* run, laid out the same way as the jian_* run so the two stay 165 slots
		// apart.
		textures[slot423] = new SpriteFrame("nu_normal.png");
		textures[slot424] = new SpriteFrame("nu_number_001.png");
		textures[slot425] = new SpriteFrame("nu_number_002.png");
		textures[slot426] = new SpriteFrame("nu_number_003.png");
		textures[slot427] = new SpriteFrame("nu_power_001.png");
		textures[slot428] = new SpriteFrame("nu_power_002.png");
		textures[slot429] = new SpriteFrame("nu_power_003.png");
		textures[slot430] = new SpriteFrame("nu_speed_001.png");
		textures[slot431] = new SpriteFrame("nu_speed_002.png");
		textures[slot432] = new SpriteFrame("nu_speed_003.png");
		textures[slot433] = new SpriteFrame("nu_super.png");
		// pause_bg is a full-size region (800, 480, 1024, 512) with second argument 6, shared with
		// the level backgrounds, the wall images and show_word_board.
		textures[slot434] = new TextureRegion(1, 6, "pause_bg.png", 800, 480, 1024, 512);
		textures[slot435] = new SpriteFrame("pause_button.png");
		// zhizhu entries: atk1 001 to 010 at 436 to 445, dead 001 to 003 at 446 to 448, a single
		// dong frame at 449 and run 001 to 006 at 450 to 455.
		textures[slot436] = new SpriteFrame("zhizhu_atk1_001.png");
		textures[slot437] = new SpriteFrame("zhizhu_atk1_002.png");
		textures[slot438] = new SpriteFrame("zhizhu_atk1_003.png");
		textures[slot439] = new SpriteFrame("zhizhu_atk1_004.png");
		textures[slot440] = new SpriteFrame("zhizhu_atk1_005.png");
		textures[slot441] = new SpriteFrame("zhizhu_atk1_006.png");
		textures[slot442] = new SpriteFrame("zhizhu_atk1_007.png");
		textures[slot443] = new SpriteFrame("zhizhu_atk1_008.png");
		textures[slot444] = new SpriteFrame("zhizhu_atk1_009.png");
		textures[slot445] = new SpriteFrame("zhizhu_atk1_010.png");
		textures[slot446] = new SpriteFrame("zhizhu_dead_001.png");
		textures[slot447] = new SpriteFrame("zhizhu_dead_002.png");
		textures[slot448] = new SpriteFrame("zhizhu_dead_003.png");
		textures[slot449] = new SpriteFrame("zhizhu_dong_001.png");
		textures[slot450] = new SpriteFrame("zhizhu_run_001.png");
		textures[slot451] = new SpriteFrame("zhizhu_run_002.png");
		textures[slot452] = new SpriteFrame("zhizhu_run_003.png");
		textures[slot453] = new SpriteFrame("zhizhu_run_004.png");
		textures[slot454] = new SpriteFrame("zhizhu_run_005.png");
		textures[slot455] = new SpriteFrame("zhizhu_run_006.png");
		// Both research regions use second argument 3; research_line starts at 1000 and still
		// rounds to 1024, while research_bg is 800 like the other .jpg backgrounds.
		textures[slot456] = new TextureRegion(1, 3, "research_bg.jpg", 800, 480, 1024, 512);
		textures[slot457] = new TextureRegion(1, 3, "research_line.png", 1000, 480, 1024, 512);
		textures[slot458] = new SpriteFrame("ring_normal_lv3.png");
		// The save_* regions all take second argument 2, like save_title at slot 0; the six panels
		// at 460 to 465 share 233, 360, 256, 512, after save_bg at 459.
		textures[slot459] = new TextureRegion(1, 2, "save_bg.jpg", 800, 480, 1024, 512);
		textures[slot460] = new TextureRegion(1, 2, "save_delete.png", 233, 360, 256, 512);
		textures[slot461] = new TextureRegion(1, 2, "save_file.png", 233, 360, 256, 512);
		textures[slot462] = new TextureRegion(1, 2, "save_frame_highlight.png", 233, 360, 256, 512);
		textures[slot463] = new TextureRegion(1, 2, "save_hard.png", 233, 360, 256, 512);
		textures[slot464] = new TextureRegion(1, 2, "save_hard_add.png", 233, 360, 256, 512);
		textures[slot465] = new TextureRegion(1, 2, "save_new_game.png", 233, 360, 256, 512);
		// Four shocked frames at 466 to 469 in file-number order.
		textures[slot466] = new SpriteFrame("shocked_001.png");
		textures[slot467] = new SpriteFrame("shocked_002.png");
		textures[slot468] = new SpriteFrame("shocked_003.png");
		textures[slot469] = new SpriteFrame("shocked_004.png");
		// shop_bg takes second argument 5, the same number that shop_lang.plist gets as the first
		// argument of its ResourceEntry at the end.
		textures[slot470] = new TextureRegion(1, 5, "shop_bg.jpg", 800, 480, 1024, 512);
		// Six shop buttons in down and up pairs: shop_btN_down is at slot469 + 2N and shop_btN_up
		// at slot470 + 2N, so for N = 6 they are 481 and 482.
		textures[slot471] = new SpriteFrame("shop_bt1_down.png");
		textures[slot472] = new SpriteFrame("shop_bt1_up.png");
		textures[slot473] = new SpriteFrame("shop_bt2_down.png");
		textures[slot474] = new SpriteFrame("shop_bt2_up.png");
		textures[slot475] = new SpriteFrame("shop_bt3_down.png");
		textures[slot476] = new SpriteFrame("shop_bt3_up.png");
		textures[slot477] = new SpriteFrame("shop_bt4_down.png");
		textures[slot478] = new SpriteFrame("shop_bt4_up.png");
		textures[slot479] = new SpriteFrame("shop_bt5_down.png");
		textures[slot480] = new SpriteFrame("shop_bt5_up.png");
		textures[slot481] = new SpriteFrame("shop_bt6_down.png");
		textures[slot482] = new SpriteFrame("shop_bt6_up.png");
		// show_lv_1 to show_lv_3 and show_lv_final take 483 to 486, just before the show_word
		// images that start at 487.
		textures[slot483] = new SpriteFrame("show_lv_1.png");
		textures[slot484] = new SpriteFrame("show_lv_2.png");
		textures[slot485] = new SpriteFrame("show_lv_3.png");
		textures[slot486] = new SpriteFrame("show_lv_final.png");
		textures[slot487] = new SpriteFrame("show_word_big_spender.png");
		// show_word_board is the only region among the show_word entries; 414 and 166 round up to
		// 512 and 256.
		textures[slot488] = new TextureRegion(1, 6, "show_word_board.png", 414, 166, 512, 256);
		textures[slot489] = new SpriteFrame("show_word_bow.png");
		textures[slot490] = new SpriteFrame("show_word_defender.png");
		textures[slot491] = new SpriteFrame("show_word_fire_master.png");
		textures[slot492] = new SpriteFrame("show_word_great_mage.png");
		textures[slot493] = new SpriteFrame("show_word_lightning_master.png");
		textures[slot494] = new SpriteFrame("show_word_big_spender.png");
		textures[slot495] = new SpriteFrame("show_word_monster_hunter.png");
		textures[slot496] = new SpriteFrame("small_stage_label.png");
		// stage_dot is the smallest region here: 10 and 20 round to 16 and 32. It shares second
		// argument 7 with stats_bg and stats_piece, and 7 is also the first argument for
		// stats_lang in the ResourceEntry list.
		textures[slot497] = new TextureRegion(1, 7, "stage_dot.png", 10, 20, 16, 32);
		textures[slot498] = new SpriteFrame("stage_title.png");
		textures[slot499] = new TextureRegion(1, 7, "stats_bg.jpg", 800, 480, 1024, 512);
		// stats_piece pairs 230 and 29 with 256 and 32.
		textures[slot500] = new TextureRegion(1, 7, "stats_piece.png", 230, 29, 256, 32);
		textures[slot501] = new SpriteFrame("stats_tip.png");
		textures[slot502] = new SpriteFrame("sword_logo.png");
		textures[slot503] = new SpriteFrame("upgrade_frame_bg.png");
		// The two wall_broken regions share 146, 480, 256, 512 and sit at 504 and 505 in
		// file-number order.
		textures[slot504] = new TextureRegion(1, 6, "wall_broken_1.png", 146, 480, 256, 512);
		textures[slot505] = new TextureRegion(1, 6, "wall_broken_2.png", 146, 480, 256, 512);
		textures[slot506] = new SpriteFrame("warning.png");
		textures[slot507] = new SpriteFrame("word_add.png");
		textures[slot508] = new SpriteFrame("stats_kill_bonus_label.png");
		textures[slot509] = new SpriteFrame("stats_life_bonus_label.png");
		textures[slot510] = new SpriteFrame("word_lv.png");
		textures[slot511] = new SpriteFrame("stats_stage_bonus_label.png");
		textures[slot512] = new SpriteFrame("stats_total_label.png");
		
		
		//怪兽
		textures[slot513] = new SpriteFrame("bianfu_dead_01.png");
		textures[slot514] = new SpriteFrame("bianfu_dead_02.png");
		textures[slot515] = new SpriteFrame("bianfu_dead_03.png");
		textures[slot516] = new SpriteFrame("bianfu_dead_04.png");
		textures[slot517] = new SpriteFrame("bianfu_dead_05.png");
		textures[slot518] = new SpriteFrame("bianfu_dead_06.png");
		textures[slot519] = new SpriteFrame("bianfu_dead_07.png");
		textures[slot520] = new SpriteFrame("bianfu_dead_08.png");
		textures[slot521] = new SpriteFrame("bianfu_dead_09.png");
		textures[slot522] = new SpriteFrame("bianfu_dead_10.png");
		textures[slot523] = new SpriteFrame("bianfu_dead_11.png");
		textures[slot524] = new SpriteFrame("bianfu_dead_12.png");
		// bianfu atk2 01 to 10 take 525 to 534, between the two blocks of dead frames.
		textures[slot525] = new SpriteFrame("bianfu_atk2_01.png");
		textures[slot526] = new SpriteFrame("bianfu_atk2_02.png");
		textures[slot527] = new SpriteFrame("bianfu_atk2_03.png");
		textures[slot528] = new SpriteFrame("bianfu_atk2_04.png");
		textures[slot529] = new SpriteFrame("bianfu_atk2_05.png");
		textures[slot530] = new SpriteFrame("bianfu_atk2_06.png");
		textures[slot531] = new SpriteFrame("bianfu_atk2_07.png");
		textures[slot532] = new SpriteFrame("bianfu_atk2_08.png");
		textures[slot533] = new SpriteFrame("bianfu_atk2_09.png");
		textures[slot534] = new SpriteFrame("bianfu_atk2_10.png");
		textures[slot535] = new SpriteFrame("bianfu_dead_01.png");
		textures[slot536] = new SpriteFrame("bianfu_dead_02.png");
		textures[slot537] = new SpriteFrame("bianfu_dead_03.png");
		textures[slot538] = new SpriteFrame("bianfu_dead_04.png");
		textures[slot539] = new SpriteFrame("bianfu_dead_05.png");
		textures[slot540] = new SpriteFrame("bianfu_dead_06.png");
		textures[slot541] = new SpriteFrame("bianfu_dead_07.png");
		textures[slot542] = new SpriteFrame("bianfu_dead_08.png");
		textures[slot543] = new SpriteFrame("bianfu_dead_09.png");
		textures[slot544] = new SpriteFrame("bianfu_dead_10.png");
		textures[slot545] = new SpriteFrame("bianfu_dead_11.png");
		textures[slot546] = new SpriteFrame("bianfu_dead_12.png");
		// The single bianfu dong frame is at 547, and run 01 to 06 follow at 548 to 553.
		textures[slot547] = new SpriteFrame("bianfu_dong_01.png");
		textures[slot548] = new SpriteFrame("bianfu_run_01.png");
		textures[slot549] = new SpriteFrame("bianfu_run_02.png");
		textures[slot550] = new SpriteFrame("bianfu_run_03.png");
		textures[slot551] = new SpriteFrame("bianfu_run_04.png");
		textures[slot552] = new SpriteFrame("bianfu_run_05.png");
		textures[slot553] = new SpriteFrame("bianfu_run_06.png");
		
		// boss1 frames: atk1 01 to 12 at 554 to 565, dead 01 to 06 at 566 to 571, jump 01 to 05 at
		// 572 to 576 and run 01 to 06 at 577 to 582.
		textures[slot554] = new SpriteFrame("boss1_atk1_01.png");
		textures[slot555] = new SpriteFrame("boss1_atk1_02.png");
		textures[slot556] = new SpriteFrame("boss1_atk1_03.png");
		textures[slot557] = new SpriteFrame("boss1_atk1_04.png");
		textures[slot558] = new SpriteFrame("boss1_atk1_05.png");
		textures[slot559] = new SpriteFrame("boss1_atk1_06.png");
		textures[slot560] = new SpriteFrame("boss1_atk1_07.png");
		textures[slot561] = new SpriteFrame("boss1_atk1_08.png");
		textures[slot562] = new SpriteFrame("boss1_atk1_09.png");
		textures[slot563] = new SpriteFrame("boss1_atk1_10.png");
		textures[slot564] = new SpriteFrame("boss1_atk1_11.png");
		textures[slot565] = new SpriteFrame("boss1_atk1_12.png");
		textures[slot566] = new SpriteFrame("boss1_dead_01.png");
		textures[slot567] = new SpriteFrame("boss1_dead_02.png");
		textures[slot568] = new SpriteFrame("boss1_dead_03.png");
		textures[slot569] = new SpriteFrame("boss1_dead_04.png");
		textures[slot570] = new SpriteFrame("boss1_dead_05.png");
		textures[slot571] = new SpriteFrame("boss1_dead_06.png");
		textures[slot572] = new SpriteFrame("boss1_jump_01.png");
		textures[slot573] = new SpriteFrame("boss1_jump_02.png");
		textures[slot574] = new SpriteFrame("boss1_jump_03.png");
		textures[slot575] = new SpriteFrame("boss1_jump_04.png");
		textures[slot576] = new SpriteFrame("boss1_jump_05.png");
		textures[slot577] = new SpriteFrame("boss1_run_01.png");
		textures[slot578] = new SpriteFrame("boss1_run_02.png");
		textures[slot579] = new SpriteFrame("boss1_run_03.png");
		textures[slot580] = new SpriteFrame("boss1_run_04.png");
		textures[slot581] = new SpriteFrame("boss1_run_05.png");
		textures[slot582] = new SpriteFrame("boss1_run_06.png");
		
		// The z_* pieces take 583 to 587 as single SpriteFrames, just before the three number
		// strips.
		textures[slot583] = new SpriteFrame("z_achieve_piece.png");
		textures[slot584] = new SpriteFrame("z_blood_panel_bg.png");
		textures[slot585] = new SpriteFrame("z_blood_piece.png");
		textures[slot586] = new SpriteFrame("z_magic_piece.png");
		textures[slot587] = new SpriteFrame("z_monster_blood_piece.png");
		// These three use a five-argument TextureRegion form without the two leading ints used
		// elsewhere. z_number_list is already 256 by 32, so its two pairs match; z_number_list2
		// rounds 424 to 512, and z_number_list_level rounds 155 to 256 while 16 stays 16.
		textures[slot588] = new TextureRegion("z_number_list.png", 256, 32, 256, 32); // 数字
		textures[slot589] = new TextureRegion("z_number_list2.png", 424, 64, 512, 64); // 数字2
		textures[slot590] = new TextureRegion("z_number_list_level.png", 155, 16, 256, 16);		// 等级数字
	
		// 购买按钮
		textures[slot602] = new SpriteFrame("zz_button_ff_buy_down.png");
		// Down image at slot 602, up at 603, keeping the down-first order used by the other button
		// pairs.
		textures[slot603] = new SpriteFrame("zz_button_ff_buy_up.png");
		
		// 无法过关提示
		textures[slot604] = new TextureRegion(1, 8, "always_failed_tips.png", 383, 154, 512, 256);
		// add_mana_1 rounds 80 and 30 up to 128 and 32, with second argument 8 like
		// always_failed_tips above it.
		textures[slot605] = new TextureRegion(1, 8, "add_mana_1.png", 80, 30, 128, 32);
		
		// 成就的特效文字
		textures[slot606] = new SpriteFrame("zz_show_word_defender_master.png");
		// Two show_word images at 606 and 607, separate from the show_word run at 487 to 495.
		textures[slot607] = new SpriteFrame("zz_show_word_great_mage_master.png");
		
		// 怪物
		textures[slot608] = new SpriteFrame("huoshi_001.png");
		// With huoshi_001 at slot 608 on the statement above, this run covers 608 to 612, five
		// frames in file-number order.
		textures[slot609] = new SpriteFrame("huoshi_002.png");
		textures[slot610] = new SpriteFrame("huoshi_003.png");
		textures[slot611] = new SpriteFrame("huoshi_004.png");
		textures[slot612] = new SpriteFrame("huoshi_005.png");
	
		// tsc frames: atk2 01 to 06 at 613 to 618, dead 01 to 04 at 619 to 622, run 01 to 03 at
		// 623 to 625 and stand 01 to 06 at 626 to 631.
		textures[slot613] = new SpriteFrame("tsc_atk2_01.png");
		textures[slot614] = new SpriteFrame("tsc_atk2_02.png");
		textures[slot615] = new SpriteFrame("tsc_atk2_03.png");
		textures[slot616] = new SpriteFrame("tsc_atk2_04.png");
		textures[slot617] = new SpriteFrame("tsc_atk2_05.png");
		textures[slot618] = new SpriteFrame("tsc_atk2_06.png");
		
		textures[slot619] = new SpriteFrame("tsc_dead_01.png");
		textures[slot620] = new SpriteFrame("tsc_dead_02.png");
		textures[slot621] = new SpriteFrame("tsc_dead_03.png");
		textures[slot622] = new SpriteFrame("tsc_dead_04.png");
		
		textures[slot623] = new SpriteFrame("tsc_run_01.png");
		textures[slot624] = new SpriteFrame("tsc_run_02.png");
		textures[slot625] = new SpriteFrame("tsc_run_03.png");
		
		textures[slot626] = new SpriteFrame("tsc_stand_01.png");
		textures[slot627] = new SpriteFrame("tsc_stand_02.png");
		textures[slot628] = new SpriteFrame("tsc_stand_03.png");
		textures[slot629] = new SpriteFrame("tsc_stand_04.png");
		textures[slot630] = new SpriteFrame("tsc_stand_05.png");
		textures[slot631] = new SpriteFrame("tsc_stand_06.png");
		
		// 音乐按钮
		textures[slot632] = new TextureRegion(1, 1, "button_music_off.png", 64, 64, 64, 64);
		// Music on sits one slot above music off, the same off-then-on order as the sound pair at
		// 126 and 127, and both pairs use 64 for all four numbers.
		textures[slot633] = new TextureRegion(1, 1, "button_music_on.png", 64, 64, 64, 64);
		
		// 镜像按钮
		textures[slot634] = new SpriteFrame("sk_mirror_btn.png");
		
		// 奖励标签
		textures[slot635] = new TextureRegion(1, 8, "reward_label.png", 113, 25, 128, 32);
		
		// 关卡标题背景
		textures[slot636] = new TextureRegion(1, 6, "game_stage_title_bg.png", 800, 120, 1024, 128);
		
		// 免广告按钮
		textures[slot637] = new SpriteFrame("btn_adfree_coin_down.png");
		// With coin down at slot 637 on the statement above, the four ad-free images take 637 to
		// 640. slot640 is the last index of the 641-entry array, so this assignment uses exactly
		// the space that slot640 + 1 reserves.
		textures[slot638] = new SpriteFrame("btn_adfree_coin_up.png");
		textures[slot639] = new SpriteFrame("btn_adfree_diamonds_down.png");
		textures[slot640] = new SpriteFrame("btn_adfree_diamonds_up.png");
		
		// Runs after every assignment, so the array is complete when it is handed over. The 22
		// ResourceEntry objects each pair a .png with a .plist of the same base name; their first
		// argument is 0 for the monster, boss and magic sheets, 3 for the skill sheets, 6 for
		// game_lang, game_icon, game and anim, 7 for stats_lang and 5 for shop_lang, and 3, 5, 6
		// and 7 are also values of the second TextureRegion argument above.
		setTextures(textures, new ResourceEntry[]{
				new ResourceEntry(0, "monster1.png", "monster1.plist"),
				new ResourceEntry(0, "monster2.png", "monster2.plist"),
				new ResourceEntry(0, "monster3.png", "monster3.plist"),
				new ResourceEntry(0, "monster4.png", "monster4.plist"),
				new ResourceEntry(0, "monster5.png", "monster5.plist"),
				new ResourceEntry(0, "boss1.png", "boss1.plist"),
				new ResourceEntry(0, "boss1_1.png", "boss1_1.plist"),
				new ResourceEntry(0, "boss2_0.png", "boss2_0.plist"),
				new ResourceEntry(0, "boss2_1.png", "boss2_1.plist"),
				new ResourceEntry(0, "magic.png", "magic.plist"),
				new ResourceEntry(0, "magic1.png", "magic1.plist"),
				new ResourceEntry(3, "skill_1.png", "skill_1.plist"),
				new ResourceEntry(3, "skill_2.png", "skill_2.plist"),
				new ResourceEntry(3, "skill_3.png", "skill_3.plist"),
				new ResourceEntry(3, "skill_panel.png", "skill_panel.plist"),
				new ResourceEntry(3, "skill_panel_lang.png", "skill_panel_lang.plist"),
				new ResourceEntry(6, "game_lang.png", "game_lang.plist"),
				new ResourceEntry(6, "game_icon.png", "game_icon.plist"),
				new ResourceEntry(6, "game.png", "game.plist"),
				new ResourceEntry(6, "anim.png", "anim.plist"),
				new ResourceEntry(7, "stats_lang.png", "stats_lang.plist"),
				new ResourceEntry(5, "shop_lang.png", "shop_lang.plist")
		});
	}

}
