/*
 * Holds 2093 named int constants (nine text_size_* values, 750 x-prefixed values and 1334
 * y-prefixed values) in a class that cannot be instantiated or subclassed, so the constants are
 * only ever read as static fields. Each field is a static final int set from a literal, which
 * makes it a compile-time constant: javac copies the number into every class that reads it. After
 * any value here changes, every user must be recompiled, or it keeps the old number. In
 * declaration order the values go up by exactly one from field to field, with a single gap after
 * text_size_36. Fields are declared in string-sorted name order, not numeric-suffix order, so a
 * value cannot be computed from its suffix with a simple base plus offset.
 */
package com.raltelio.rtc;

/**
 * Declared final so no subclass can add or shadow constants. It holds only static state, so a
 * reference to R$dimen.someField never needs an object.
 */
public final class R$dimen {
    /**
     * The only constructor is private and empty, so code outside the class cannot create an
     * instance. Every access goes through the static fields.
     */
    private R$dimen() {}

    /**
     * Start of a run of nine constants whose values run from 2131166060 to 2131166068 with no
     * holes. The name suffixes go up by 2 (20, 22, …, 36) while the values go up by 1. For
     * example, text_size_24 is text_size_20 plus 2, not plus 4.
     */
    public static final int text_size_20 = 2131166060;

    /**
     * The value is text_size_20 plus 1. The suffix step of 2 is not reflected in the number.
     */
    public static final int text_size_22 = 2131166061;

    public static final int text_size_24 = 2131166062;

    public static final int text_size_26 = 2131166063;

    public static final int text_size_28 = 2131166064;

    /**
     * The value is 2131166065, which is text_size_20 plus 5, because text_size_30 is the sixth
     * name in the 20-to-36 sequence.
     */
    public static final int text_size_30 = 2131166065;

    public static final int text_size_32 = 2131166066;

    public static final int text_size_34 = 2131166067;

    /**
     * Last of the text_size run at 2131166068. The next declared value, x1 at 2131166106, is 38
     * higher, so the 37 numbers from 2131166069 to 2131166105 belong to no field here. Code that
     * assumes one unbroken range across the whole class breaks at this point.
     */
    public static final int text_size_36 = 2131166068;

    /**
     * First of 750 x-prefixed constants that fill the range 2131166106 to 2131166855 with every
     * number used once. The first value is x1 and the last is x99, because names are in string
     * order. Their count is 2131166855 - 2131166106 + 1 = 750, matching suffixes 1 through 750.
     */
    public static final int x1 = 2131166106;

    /**
     * Under string ordering x10 follows x1 directly, so its value is x1 plus 1 (2131166107), not
     * x1 plus 9.
     */
    public static final int x10 = 2131166107;

    /**
     * x100 sits after x10 and before x101, because "x100" sorts between "x10" and "x101". The
     * value 2131166108 is x1 plus 2.
     */
    public static final int x100 = 2131166108;

    public static final int x101 = 2131166109;

    public static final int x102 = 2131166110;

    public static final int x103 = 2131166111;

    public static final int x104 = 2131166112;

    public static final int x105 = 2131166113;

    public static final int x106 = 2131166114;

    public static final int x107 = 2131166115;

    public static final int x108 = 2131166116;

    public static final int x109 = 2131166117;

    /**
     * x11 comes only after the whole x100..x109 block, so its value is x10 plus 12 (2131166118 -
     * 2131166107 = 11 names later, counting x100 through x109 and then x11).
     */
    public static final int x11 = 2131166118;

    public static final int x110 = 2131166119;

    public static final int x111 = 2131166120;

    public static final int x112 = 2131166121;

    public static final int x113 = 2131166122;

    public static final int x114 = 2131166123;

    public static final int x115 = 2131166124;

    public static final int x116 = 2131166125;

    public static final int x117 = 2131166126;

    public static final int x118 = 2131166127;

    public static final int x119 = 2131166128;

    public static final int x12 = 2131166129;

    /**
     * x120 follows x12 immediately because of string order. Likewise, each two-digit x name is
     * followed at once by its ten three-digit extensions, as long as they exist up to 750.
     */
    public static final int x120 = 2131166130;

    public static final int x121 = 2131166131;

    public static final int x122 = 2131166132;

    public static final int x123 = 2131166133;

    public static final int x124 = 2131166134;

    public static final int x125 = 2131166135;

    public static final int x126 = 2131166136;

    public static final int x127 = 2131166137;

    public static final int x128 = 2131166138;

    public static final int x129 = 2131166139;

    public static final int x13 = 2131166140;

    public static final int x130 = 2131166141;

    public static final int x131 = 2131166142;

    public static final int x132 = 2131166143;

    public static final int x133 = 2131166144;

    public static final int x134 = 2131166145;

    public static final int x135 = 2131166146;

    public static final int x136 = 2131166147;

    public static final int x137 = 2131166148;

    public static final int x138 = 2131166149;

    public static final int x139 = 2131166150;

    public static final int x14 = 2131166151;

    public static final int x140 = 2131166152;

    public static final int x141 = 2131166153;

    public static final int x142 = 2131166154;

    public static final int x143 = 2131166155;

    public static final int x144 = 2131166156;

    public static final int x145 = 2131166157;

    public static final int x146 = 2131166158;

    public static final int x147 = 2131166159;

    public static final int x148 = 2131166160;

    public static final int x149 = 2131166161;

    public static final int x15 = 2131166162;

    public static final int x150 = 2131166163;

    public static final int x151 = 2131166164;

    public static final int x152 = 2131166165;

    public static final int x153 = 2131166166;

    public static final int x154 = 2131166167;

    public static final int x155 = 2131166168;

    public static final int x156 = 2131166169;

    public static final int x157 = 2131166170;

    public static final int x158 = 2131166171;

    public static final int x159 = 2131166172;

    public static final int x16 = 2131166173;

    public static final int x160 = 2131166174;

    public static final int x161 = 2131166175;

    public static final int x162 = 2131166176;

    public static final int x163 = 2131166177;

    public static final int x164 = 2131166178;

    public static final int x165 = 2131166179;

    public static final int x166 = 2131166180;

    public static final int x167 = 2131166181;

    public static final int x168 = 2131166182;

    public static final int x169 = 2131166183;

    public static final int x17 = 2131166184;

    public static final int x170 = 2131166185;

    public static final int x171 = 2131166186;

    public static final int x172 = 2131166187;

    public static final int x173 = 2131166188;

    public static final int x174 = 2131166189;

    public static final int x175 = 2131166190;

    public static final int x176 = 2131166191;

    public static final int x177 = 2131166192;

    public static final int x178 = 2131166193;

    public static final int x179 = 2131166194;

    public static final int x18 = 2131166195;

    public static final int x180 = 2131166196;

    public static final int x181 = 2131166197;

    public static final int x182 = 2131166198;

    public static final int x183 = 2131166199;

    public static final int x184 = 2131166200;

    public static final int x185 = 2131166201;

    public static final int x186 = 2131166202;

    public static final int x187 = 2131166203;

    public static final int x188 = 2131166204;

    public static final int x189 = 2131166205;

    public static final int x19 = 2131166206;

    public static final int x190 = 2131166207;

    public static final int x191 = 2131166208;

    public static final int x192 = 2131166209;

    public static final int x193 = 2131166210;

    public static final int x194 = 2131166211;

    public static final int x195 = 2131166212;

    public static final int x196 = 2131166213;

    public static final int x197 = 2131166214;

    public static final int x198 = 2131166215;

    /**
     * Last of the x1-prefixed names (x1, x10..x19, x100..x199), so 111 names share the leading
     * "x1". They take the values 2131166106 to 2131166216.
     */
    public static final int x199 = 2131166216;

    /**
     * The first x name starting with "2". Its value is x1 plus 111 (2131166217 - 2131166106),
     * because the 110 names x10..x19 and x100..x199 come between x1 and x2.
     */
    public static final int x2 = 2131166217;

    /**
     * The value is x2 plus 1, because "x20" sorts right after "x2". The x200..x209 block then sits
     * between x20 and x21.
     */
    public static final int x20 = 2131166218;

    public static final int x200 = 2131166219;

    public static final int x201 = 2131166220;

    public static final int x202 = 2131166221;

    public static final int x203 = 2131166222;

    public static final int x204 = 2131166223;

    public static final int x205 = 2131166224;

    public static final int x206 = 2131166225;

    public static final int x207 = 2131166226;

    public static final int x208 = 2131166227;

    public static final int x209 = 2131166228;

    public static final int x21 = 2131166229;

    public static final int x210 = 2131166230;

    public static final int x211 = 2131166231;

    public static final int x212 = 2131166232;

    public static final int x213 = 2131166233;

    public static final int x214 = 2131166234;

    public static final int x215 = 2131166235;

    public static final int x216 = 2131166236;

    public static final int x217 = 2131166237;

    public static final int x218 = 2131166238;

    public static final int x219 = 2131166239;

    public static final int x22 = 2131166240;

    public static final int x220 = 2131166241;

    public static final int x221 = 2131166242;

    public static final int x222 = 2131166243;

    public static final int x223 = 2131166244;

    public static final int x224 = 2131166245;

    public static final int x225 = 2131166246;

    public static final int x226 = 2131166247;

    public static final int x227 = 2131166248;

    public static final int x228 = 2131166249;

    public static final int x229 = 2131166250;

    public static final int x23 = 2131166251;

    public static final int x230 = 2131166252;

    public static final int x231 = 2131166253;

    public static final int x232 = 2131166254;

    public static final int x233 = 2131166255;

    public static final int x234 = 2131166256;

    public static final int x235 = 2131166257;

    public static final int x236 = 2131166258;

    public static final int x237 = 2131166259;

    public static final int x238 = 2131166260;

    public static final int x239 = 2131166261;

    public static final int x24 = 2131166262;

    public static final int x240 = 2131166263;

    public static final int x241 = 2131166264;

    public static final int x242 = 2131166265;

    public static final int x243 = 2131166266;

    public static final int x244 = 2131166267;

    public static final int x245 = 2131166268;

    public static final int x246 = 2131166269;

    public static final int x247 = 2131166270;

    public static final int x248 = 2131166271;

    public static final int x249 = 2131166272;

    public static final int x25 = 2131166273;

    public static final int x250 = 2131166274;

    public static final int x251 = 2131166275;

    public static final int x252 = 2131166276;

    public static final int x253 = 2131166277;

    public static final int x254 = 2131166278;

    public static final int x255 = 2131166279;

    public static final int x256 = 2131166280;

    public static final int x257 = 2131166281;

    public static final int x258 = 2131166282;

    public static final int x259 = 2131166283;

    public static final int x26 = 2131166284;

    public static final int x260 = 2131166285;

    public static final int x261 = 2131166286;

    public static final int x262 = 2131166287;

    public static final int x263 = 2131166288;

    public static final int x264 = 2131166289;

    public static final int x265 = 2131166290;

    public static final int x266 = 2131166291;

    public static final int x267 = 2131166292;

    public static final int x268 = 2131166293;

    public static final int x269 = 2131166294;

    public static final int x27 = 2131166295;

    public static final int x270 = 2131166296;

    public static final int x271 = 2131166297;

    public static final int x272 = 2131166298;

    public static final int x273 = 2131166299;

    public static final int x274 = 2131166300;

    public static final int x275 = 2131166301;

    public static final int x276 = 2131166302;

    public static final int x277 = 2131166303;

    public static final int x278 = 2131166304;

    public static final int x279 = 2131166305;

    public static final int x28 = 2131166306;

    public static final int x280 = 2131166307;

    public static final int x281 = 2131166308;

    public static final int x282 = 2131166309;

    public static final int x283 = 2131166310;

    public static final int x284 = 2131166311;

    public static final int x285 = 2131166312;

    public static final int x286 = 2131166313;

    public static final int x287 = 2131166314;

    public static final int x288 = 2131166315;

    public static final int x289 = 2131166316;

    public static final int x29 = 2131166317;

    public static final int x290 = 2131166318;

    public static final int x291 = 2131166319;

    public static final int x292 = 2131166320;

    public static final int x293 = 2131166321;

    public static final int x294 = 2131166322;

    public static final int x295 = 2131166323;

    public static final int x296 = 2131166324;

    public static final int x297 = 2131166325;

    public static final int x298 = 2131166326;

    public static final int x299 = 2131166327;

    /**
     * The value 2131166328 is x2 plus 111, for the same reason as x2 after x1: x20..x29 and
     * x200..x299 make 110 names in between.
     */
    public static final int x3 = 2131166328;

    /**
     * Follows x3 by one. x300..x309 come next, so x31 is x30 plus 12.
     */
    public static final int x30 = 2131166329;

    public static final int x300 = 2131166330;

    public static final int x301 = 2131166331;

    public static final int x302 = 2131166332;

    public static final int x303 = 2131166333;

    public static final int x304 = 2131166334;

    public static final int x305 = 2131166335;

    public static final int x306 = 2131166336;

    public static final int x307 = 2131166337;

    public static final int x308 = 2131166338;

    public static final int x309 = 2131166339;

    public static final int x31 = 2131166340;

    public static final int x310 = 2131166341;

    public static final int x311 = 2131166342;

    public static final int x312 = 2131166343;

    public static final int x313 = 2131166344;

    public static final int x314 = 2131166345;

    public static final int x315 = 2131166346;

    public static final int x316 = 2131166347;

    public static final int x317 = 2131166348;

    public static final int x318 = 2131166349;

    public static final int x319 = 2131166350;

    public static final int x32 = 2131166351;

    public static final int x320 = 2131166352;

    public static final int x321 = 2131166353;

    public static final int x322 = 2131166354;

    public static final int x323 = 2131166355;

    public static final int x324 = 2131166356;

    public static final int x325 = 2131166357;

    public static final int x326 = 2131166358;

    public static final int x327 = 2131166359;

    public static final int x328 = 2131166360;

    public static final int x329 = 2131166361;

    public static final int x33 = 2131166362;

    public static final int x330 = 2131166363;

    public static final int x331 = 2131166364;

    public static final int x332 = 2131166365;

    public static final int x333 = 2131166366;

    public static final int x334 = 2131166367;

    public static final int x335 = 2131166368;

    public static final int x336 = 2131166369;

    public static final int x337 = 2131166370;

    public static final int x338 = 2131166371;

    public static final int x339 = 2131166372;

    public static final int x34 = 2131166373;

    public static final int x340 = 2131166374;

    public static final int x341 = 2131166375;

    public static final int x342 = 2131166376;

    public static final int x343 = 2131166377;

    public static final int x344 = 2131166378;

    public static final int x345 = 2131166379;

    public static final int x346 = 2131166380;

    public static final int x347 = 2131166381;

    public static final int x348 = 2131166382;

    public static final int x349 = 2131166383;

    public static final int x35 = 2131166384;

    public static final int x350 = 2131166385;

    public static final int x351 = 2131166386;

    public static final int x352 = 2131166387;

    public static final int x353 = 2131166388;

    public static final int x354 = 2131166389;

    public static final int x355 = 2131166390;

    public static final int x356 = 2131166391;

    public static final int x357 = 2131166392;

    public static final int x358 = 2131166393;

    public static final int x359 = 2131166394;

    public static final int x36 = 2131166395;

    public static final int x360 = 2131166396;

    public static final int x361 = 2131166397;

    public static final int x362 = 2131166398;

    public static final int x363 = 2131166399;

    public static final int x364 = 2131166400;

    public static final int x365 = 2131166401;

    public static final int x366 = 2131166402;

    public static final int x367 = 2131166403;

    public static final int x368 = 2131166404;

    public static final int x369 = 2131166405;

    public static final int x37 = 2131166406;

    public static final int x370 = 2131166407;

    public static final int x371 = 2131166408;

    public static final int x372 = 2131166409;

    public static final int x373 = 2131166410;

    public static final int x374 = 2131166411;

    public static final int x375 = 2131166412;

    public static final int x376 = 2131166413;

    public static final int x377 = 2131166414;

    public static final int x378 = 2131166415;

    public static final int x379 = 2131166416;

    public static final int x38 = 2131166417;

    public static final int x380 = 2131166418;

    public static final int x381 = 2131166419;

    public static final int x382 = 2131166420;

    public static final int x383 = 2131166421;

    public static final int x384 = 2131166422;

    public static final int x385 = 2131166423;

    public static final int x386 = 2131166424;

    public static final int x387 = 2131166425;

    public static final int x388 = 2131166426;

    public static final int x389 = 2131166427;

    public static final int x39 = 2131166428;

    public static final int x390 = 2131166429;

    public static final int x391 = 2131166430;

    public static final int x392 = 2131166431;

    public static final int x393 = 2131166432;

    public static final int x394 = 2131166433;

    public static final int x395 = 2131166434;

    public static final int x396 = 2131166435;

    public static final int x397 = 2131166436;

    public static final int x398 = 2131166437;

    public static final int x399 = 2131166438;

    /**
     * Again 111 above the previous single-digit name (x3 at 2131166328 plus 111 gives 2131166439),
     * because the x3 prefix group holds 111 names.
     */
    public static final int x4 = 2131166439;

    public static final int x40 = 2131166440;

    public static final int x400 = 2131166441;

    public static final int x401 = 2131166442;

    public static final int x402 = 2131166443;

    public static final int x403 = 2131166444;

    public static final int x404 = 2131166445;

    public static final int x405 = 2131166446;

    public static final int x406 = 2131166447;

    public static final int x407 = 2131166448;

    public static final int x408 = 2131166449;

    public static final int x409 = 2131166450;

    public static final int x41 = 2131166451;

    public static final int x410 = 2131166452;

    public static final int x411 = 2131166453;

    public static final int x412 = 2131166454;

    public static final int x413 = 2131166455;

    public static final int x414 = 2131166456;

    public static final int x415 = 2131166457;

    public static final int x416 = 2131166458;

    public static final int x417 = 2131166459;

    public static final int x418 = 2131166460;

    public static final int x419 = 2131166461;

    public static final int x42 = 2131166462;

    public static final int x420 = 2131166463;

    public static final int x421 = 2131166464;

    public static final int x422 = 2131166465;

    public static final int x423 = 2131166466;

    public static final int x424 = 2131166467;

    public static final int x425 = 2131166468;

    public static final int x426 = 2131166469;

    public static final int x427 = 2131166470;

    public static final int x428 = 2131166471;

    public static final int x429 = 2131166472;

    public static final int x43 = 2131166473;

    public static final int x430 = 2131166474;

    public static final int x431 = 2131166475;

    public static final int x432 = 2131166476;

    public static final int x433 = 2131166477;

    public static final int x434 = 2131166478;

    public static final int x435 = 2131166479;

    public static final int x436 = 2131166480;

    public static final int x437 = 2131166481;

    public static final int x438 = 2131166482;

    public static final int x439 = 2131166483;

    public static final int x44 = 2131166484;

    public static final int x440 = 2131166485;

    public static final int x441 = 2131166486;

    public static final int x442 = 2131166487;

    public static final int x443 = 2131166488;

    public static final int x444 = 2131166489;

    public static final int x445 = 2131166490;

    public static final int x446 = 2131166491;

    public static final int x447 = 2131166492;

    public static final int x448 = 2131166493;

    public static final int x449 = 2131166494;

    public static final int x45 = 2131166495;

    public static final int x450 = 2131166496;

    public static final int x451 = 2131166497;

    public static final int x452 = 2131166498;

    public static final int x453 = 2131166499;

    public static final int x454 = 2131166500;

    public static final int x455 = 2131166501;

    public static final int x456 = 2131166502;

    public static final int x457 = 2131166503;

    public static final int x458 = 2131166504;

    public static final int x459 = 2131166505;

    public static final int x46 = 2131166506;

    public static final int x460 = 2131166507;

    public static final int x461 = 2131166508;

    public static final int x462 = 2131166509;

    public static final int x463 = 2131166510;

    public static final int x464 = 2131166511;

    public static final int x465 = 2131166512;

    public static final int x466 = 2131166513;

    public static final int x467 = 2131166514;

    public static final int x468 = 2131166515;

    public static final int x469 = 2131166516;

    public static final int x47 = 2131166517;

    public static final int x470 = 2131166518;

    public static final int x471 = 2131166519;

    public static final int x472 = 2131166520;

    public static final int x473 = 2131166521;

    public static final int x474 = 2131166522;

    public static final int x475 = 2131166523;

    public static final int x476 = 2131166524;

    public static final int x477 = 2131166525;

    public static final int x478 = 2131166526;

    public static final int x479 = 2131166527;

    public static final int x48 = 2131166528;

    public static final int x480 = 2131166529;

    public static final int x481 = 2131166530;

    public static final int x482 = 2131166531;

    public static final int x483 = 2131166532;

    public static final int x484 = 2131166533;

    public static final int x485 = 2131166534;

    public static final int x486 = 2131166535;

    public static final int x487 = 2131166536;

    public static final int x488 = 2131166537;

    public static final int x489 = 2131166538;

    public static final int x49 = 2131166539;

    public static final int x490 = 2131166540;

    public static final int x491 = 2131166541;

    public static final int x492 = 2131166542;

    public static final int x493 = 2131166543;

    public static final int x494 = 2131166544;

    public static final int x495 = 2131166545;

    public static final int x496 = 2131166546;

    public static final int x497 = 2131166547;

    public static final int x498 = 2131166548;

    public static final int x499 = 2131166549;

    /**
     * 2131166550 is x4 plus 111. The x4 group is full: x40..x49 and x400..x499.
     */
    public static final int x5 = 2131166550;

    public static final int x50 = 2131166551;

    public static final int x500 = 2131166552;

    public static final int x501 = 2131166553;

    public static final int x502 = 2131166554;

    public static final int x503 = 2131166555;

    public static final int x504 = 2131166556;

    public static final int x505 = 2131166557;

    public static final int x506 = 2131166558;

    public static final int x507 = 2131166559;

    public static final int x508 = 2131166560;

    public static final int x509 = 2131166561;

    public static final int x51 = 2131166562;

    public static final int x510 = 2131166563;

    public static final int x511 = 2131166564;

    public static final int x512 = 2131166565;

    public static final int x513 = 2131166566;

    public static final int x514 = 2131166567;

    public static final int x515 = 2131166568;

    public static final int x516 = 2131166569;

    public static final int x517 = 2131166570;

    public static final int x518 = 2131166571;

    public static final int x519 = 2131166572;

    public static final int x52 = 2131166573;

    public static final int x520 = 2131166574;

    public static final int x521 = 2131166575;

    public static final int x522 = 2131166576;

    public static final int x523 = 2131166577;

    public static final int x524 = 2131166578;

    public static final int x525 = 2131166579;

    public static final int x526 = 2131166580;

    public static final int x527 = 2131166581;

    public static final int x528 = 2131166582;

    public static final int x529 = 2131166583;

    public static final int x53 = 2131166584;

    public static final int x530 = 2131166585;

    public static final int x531 = 2131166586;

    public static final int x532 = 2131166587;

    public static final int x533 = 2131166588;

    public static final int x534 = 2131166589;

    public static final int x535 = 2131166590;

    public static final int x536 = 2131166591;

    public static final int x537 = 2131166592;

    public static final int x538 = 2131166593;

    public static final int x539 = 2131166594;

    public static final int x54 = 2131166595;

    public static final int x540 = 2131166596;

    public static final int x541 = 2131166597;

    public static final int x542 = 2131166598;

    public static final int x543 = 2131166599;

    public static final int x544 = 2131166600;

    public static final int x545 = 2131166601;

    public static final int x546 = 2131166602;

    public static final int x547 = 2131166603;

    public static final int x548 = 2131166604;

    public static final int x549 = 2131166605;

    public static final int x55 = 2131166606;

    public static final int x550 = 2131166607;

    public static final int x551 = 2131166608;

    public static final int x552 = 2131166609;

    public static final int x553 = 2131166610;

    public static final int x554 = 2131166611;

    public static final int x555 = 2131166612;

    public static final int x556 = 2131166613;

    public static final int x557 = 2131166614;

    public static final int x558 = 2131166615;

    public static final int x559 = 2131166616;

    public static final int x56 = 2131166617;

    public static final int x560 = 2131166618;

    public static final int x561 = 2131166619;

    public static final int x562 = 2131166620;

    public static final int x563 = 2131166621;

    public static final int x564 = 2131166622;

    public static final int x565 = 2131166623;

    public static final int x566 = 2131166624;

    public static final int x567 = 2131166625;

    public static final int x568 = 2131166626;

    public static final int x569 = 2131166627;

    public static final int x57 = 2131166628;

    public static final int x570 = 2131166629;

    public static final int x571 = 2131166630;

    public static final int x572 = 2131166631;

    public static final int x573 = 2131166632;

    public static final int x574 = 2131166633;

    public static final int x575 = 2131166634;

    public static final int x576 = 2131166635;

    public static final int x577 = 2131166636;

    public static final int x578 = 2131166637;

    public static final int x579 = 2131166638;

    public static final int x58 = 2131166639;

    public static final int x580 = 2131166640;

    public static final int x581 = 2131166641;

    public static final int x582 = 2131166642;

    public static final int x583 = 2131166643;

    public static final int x584 = 2131166644;

    public static final int x585 = 2131166645;

    public static final int x586 = 2131166646;

    public static final int x587 = 2131166647;

    public static final int x588 = 2131166648;

    public static final int x589 = 2131166649;

    public static final int x59 = 2131166650;

    public static final int x590 = 2131166651;

    public static final int x591 = 2131166652;

    public static final int x592 = 2131166653;

    public static final int x593 = 2131166654;

    public static final int x594 = 2131166655;

    public static final int x595 = 2131166656;

    public static final int x596 = 2131166657;

    public static final int x597 = 2131166658;

    public static final int x598 = 2131166659;

    public static final int x599 = 2131166660;

    /**
     * 2131166661 is x5 plus 111. The x5 group holds x50..x59 and x500..x599.
     */
    public static final int x6 = 2131166661;

    public static final int x60 = 2131166662;

    public static final int x600 = 2131166663;

    public static final int x601 = 2131166664;

    public static final int x602 = 2131166665;

    public static final int x603 = 2131166666;

    public static final int x604 = 2131166667;

    public static final int x605 = 2131166668;

    public static final int x606 = 2131166669;

    public static final int x607 = 2131166670;

    public static final int x608 = 2131166671;

    public static final int x609 = 2131166672;

    public static final int x61 = 2131166673;

    public static final int x610 = 2131166674;

    public static final int x611 = 2131166675;

    public static final int x612 = 2131166676;

    public static final int x613 = 2131166677;

    public static final int x614 = 2131166678;

    public static final int x615 = 2131166679;

    public static final int x616 = 2131166680;

    public static final int x617 = 2131166681;

    public static final int x618 = 2131166682;

    public static final int x619 = 2131166683;

    public static final int x62 = 2131166684;

    public static final int x620 = 2131166685;

    public static final int x621 = 2131166686;

    public static final int x622 = 2131166687;

    public static final int x623 = 2131166688;

    public static final int x624 = 2131166689;

    public static final int x625 = 2131166690;

    public static final int x626 = 2131166691;

    public static final int x627 = 2131166692;

    public static final int x628 = 2131166693;

    public static final int x629 = 2131166694;

    public static final int x63 = 2131166695;

    public static final int x630 = 2131166696;

    public static final int x631 = 2131166697;

    public static final int x632 = 2131166698;

    public static final int x633 = 2131166699;

    public static final int x634 = 2131166700;

    public static final int x635 = 2131166701;

    public static final int x636 = 2131166702;

    public static final int x637 = 2131166703;

    public static final int x638 = 2131166704;

    public static final int x639 = 2131166705;

    public static final int x64 = 2131166706;

    public static final int x640 = 2131166707;

    public static final int x641 = 2131166708;

    public static final int x642 = 2131166709;

    public static final int x643 = 2131166710;

    public static final int x644 = 2131166711;

    public static final int x645 = 2131166712;

    public static final int x646 = 2131166713;

    public static final int x647 = 2131166714;

    public static final int x648 = 2131166715;

    public static final int x649 = 2131166716;

    public static final int x65 = 2131166717;

    public static final int x650 = 2131166718;

    public static final int x651 = 2131166719;

    public static final int x652 = 2131166720;

    public static final int x653 = 2131166721;

    public static final int x654 = 2131166722;

    public static final int x655 = 2131166723;

    public static final int x656 = 2131166724;

    public static final int x657 = 2131166725;

    public static final int x658 = 2131166726;

    public static final int x659 = 2131166727;

    public static final int x66 = 2131166728;

    public static final int x660 = 2131166729;

    public static final int x661 = 2131166730;

    public static final int x662 = 2131166731;

    public static final int x663 = 2131166732;

    public static final int x664 = 2131166733;

    public static final int x665 = 2131166734;

    public static final int x666 = 2131166735;

    public static final int x667 = 2131166736;

    public static final int x668 = 2131166737;

    public static final int x669 = 2131166738;

    public static final int x67 = 2131166739;

    public static final int x670 = 2131166740;

    public static final int x671 = 2131166741;

    public static final int x672 = 2131166742;

    public static final int x673 = 2131166743;

    public static final int x674 = 2131166744;

    public static final int x675 = 2131166745;

    public static final int x676 = 2131166746;

    public static final int x677 = 2131166747;

    public static final int x678 = 2131166748;

    public static final int x679 = 2131166749;

    public static final int x68 = 2131166750;

    public static final int x680 = 2131166751;

    public static final int x681 = 2131166752;

    public static final int x682 = 2131166753;

    public static final int x683 = 2131166754;

    public static final int x684 = 2131166755;

    public static final int x685 = 2131166756;

    public static final int x686 = 2131166757;

    public static final int x687 = 2131166758;

    public static final int x688 = 2131166759;

    public static final int x689 = 2131166760;

    public static final int x69 = 2131166761;

    public static final int x690 = 2131166762;

    public static final int x691 = 2131166763;

    public static final int x692 = 2131166764;

    public static final int x693 = 2131166765;

    public static final int x694 = 2131166766;

    public static final int x695 = 2131166767;

    public static final int x696 = 2131166768;

    public static final int x697 = 2131166769;

    public static final int x698 = 2131166770;

    public static final int x699 = 2131166771;

    /**
     * The value 2131166772 is x6 plus 111. From here the step to the next single-digit name
     * shrinks, because three-digit x names stop at x750.
     */
    public static final int x7 = 2131166772;

    public static final int x70 = 2131166773;

    /**
     * First of the three-digit names starting "x70". They run x700..x709 and then continue to x750
     * in the x7 group.
     */
    public static final int x700 = 2131166774;

    public static final int x701 = 2131166775;

    public static final int x702 = 2131166776;

    public static final int x703 = 2131166777;

    public static final int x704 = 2131166778;

    public static final int x705 = 2131166779;

    public static final int x706 = 2131166780;

    public static final int x707 = 2131166781;

    public static final int x708 = 2131166782;

    public static final int x709 = 2131166783;

    public static final int x71 = 2131166784;

    public static final int x710 = 2131166785;

    public static final int x711 = 2131166786;

    public static final int x712 = 2131166787;

    public static final int x713 = 2131166788;

    public static final int x714 = 2131166789;

    public static final int x715 = 2131166790;

    public static final int x716 = 2131166791;

    public static final int x717 = 2131166792;

    public static final int x718 = 2131166793;

    public static final int x719 = 2131166794;

    public static final int x72 = 2131166795;

    public static final int x720 = 2131166796;

    public static final int x721 = 2131166797;

    public static final int x722 = 2131166798;

    public static final int x723 = 2131166799;

    public static final int x724 = 2131166800;

    public static final int x725 = 2131166801;

    public static final int x726 = 2131166802;

    public static final int x727 = 2131166803;

    public static final int x728 = 2131166804;

    public static final int x729 = 2131166805;

    public static final int x73 = 2131166806;

    public static final int x730 = 2131166807;

    public static final int x731 = 2131166808;

    public static final int x732 = 2131166809;

    public static final int x733 = 2131166810;

    public static final int x734 = 2131166811;

    public static final int x735 = 2131166812;

    public static final int x736 = 2131166813;

    public static final int x737 = 2131166814;

    public static final int x738 = 2131166815;

    public static final int x739 = 2131166816;

    public static final int x74 = 2131166817;

    public static final int x740 = 2131166818;

    public static final int x741 = 2131166819;

    public static final int x742 = 2131166820;

    public static final int x743 = 2131166821;

    public static final int x744 = 2131166822;

    public static final int x745 = 2131166823;

    public static final int x746 = 2131166824;

    public static final int x747 = 2131166825;

    public static final int x748 = 2131166826;

    public static final int x749 = 2131166827;

    public static final int x75 = 2131166828;

    /**
     * The largest numeric x suffix. It is not the last x field, because "x750" sorts before "x76".
     * The x7 group holds x7, x70..x79 and x700..x750, which is 62 names.
     */
    public static final int x750 = 2131166829;

    /**
     * Follows x750 directly, because no x760..x769 names exist. From here each x7n name is only
     * one above the previous one.
     */
    public static final int x76 = 2131166830;

    public static final int x77 = 2131166831;

    public static final int x78 = 2131166832;

    public static final int x79 = 2131166833;

    /**
     * 2131166834 is x7 plus 62, because the x7 group is 62 names, not 111. With no x800 names, the
     * x8 group holds only x8 and x80..x89, 11 names in all.
     */
    public static final int x8 = 2131166834;

    public static final int x80 = 2131166835;

    public static final int x81 = 2131166836;

    public static final int x82 = 2131166837;

    public static final int x83 = 2131166838;

    public static final int x84 = 2131166839;

    public static final int x85 = 2131166840;

    public static final int x86 = 2131166841;

    public static final int x87 = 2131166842;

    public static final int x88 = 2131166843;

    public static final int x89 = 2131166844;

    /**
     * x9 is x8 plus 11 (2131166845 - 2131166834), because the x8 group holds 11 names. Only
     * x90..x99 follow it in the x range.
     */
    public static final int x9 = 2131166845;

    public static final int x90 = 2131166846;

    public static final int x91 = 2131166847;

    public static final int x92 = 2131166848;

    public static final int x93 = 2131166849;

    public static final int x94 = 2131166850;

    public static final int x95 = 2131166851;

    public static final int x96 = 2131166852;

    public static final int x97 = 2131166853;

    public static final int x98 = 2131166854;

    /**
     * Last x constant at 2131166855, which is x9 plus 10. The next field, y1, continues at
     * 2131166856 with no gap, so the x and y constants together fill 2131166106..2131168189
     * without a hole.
     */
    public static final int x99 = 2131166855;

    /**
     * First of 1334 y-prefixed constants, running from 2131166856 (y1) to 2131168189 (y999). The
     * count is 2131168189 - 2131166856 + 1 = 1334, matching suffixes 1 through 1334. Four-digit
     * suffixes exist here, unlike the x range, so the string ordering has one more level.
     */
    public static final int y1 = 2131166856;

    /**
     * y10 is y1 plus 1, and y100 is y1 plus 2, before any four-digit name appears.
     */
    public static final int y10 = 2131166857;

    public static final int y100 = 2131166858;

    /**
     * Four-digit names slot in after their three-digit prefix: y1000 (2131166859) follows y100 and
     * comes before y1001. The sequence y100, y1000..y1009 takes 11 values before y101.
     */
    public static final int y1000 = 2131166859;

    public static final int y1001 = 2131166860;

    public static final int y1002 = 2131166861;

    public static final int y1003 = 2131166862;

    public static final int y1004 = 2131166863;

    public static final int y1005 = 2131166864;

    public static final int y1006 = 2131166865;

    public static final int y1007 = 2131166866;

    public static final int y1008 = 2131166867;

    public static final int y1009 = 2131166868;

    /**
     * The value 2131166869 is y100 plus 11, because the ten names y1000..y1009 sit between them.
     */
    public static final int y101 = 2131166869;

    public static final int y1010 = 2131166870;

    public static final int y1011 = 2131166871;

    public static final int y1012 = 2131166872;

    public static final int y1013 = 2131166873;

    public static final int y1014 = 2131166874;

    public static final int y1015 = 2131166875;

    public static final int y1016 = 2131166876;

    public static final int y1017 = 2131166877;

    public static final int y1018 = 2131166878;

    public static final int y1019 = 2131166879;

    /**
     * y102 is y101 plus 11 for the same reason. Each y10n name up to y133 is followed by its ten
     * four-digit extensions.
     */
    public static final int y102 = 2131166880;

    public static final int y1020 = 2131166881;

    public static final int y1021 = 2131166882;

    public static final int y1022 = 2131166883;

    public static final int y1023 = 2131166884;

    public static final int y1024 = 2131166885;

    public static final int y1025 = 2131166886;

    public static final int y1026 = 2131166887;

    public static final int y1027 = 2131166888;

    public static final int y1028 = 2131166889;

    public static final int y1029 = 2131166890;

    public static final int y103 = 2131166891;

    public static final int y1030 = 2131166892;

    public static final int y1031 = 2131166893;

    public static final int y1032 = 2131166894;

    public static final int y1033 = 2131166895;

    public static final int y1034 = 2131166896;

    public static final int y1035 = 2131166897;

    public static final int y1036 = 2131166898;

    public static final int y1037 = 2131166899;

    public static final int y1038 = 2131166900;

    public static final int y1039 = 2131166901;

    public static final int y104 = 2131166902;

    public static final int y1040 = 2131166903;

    public static final int y1041 = 2131166904;

    public static final int y1042 = 2131166905;

    public static final int y1043 = 2131166906;

    public static final int y1044 = 2131166907;

    public static final int y1045 = 2131166908;

    public static final int y1046 = 2131166909;

    public static final int y1047 = 2131166910;

    public static final int y1048 = 2131166911;

    public static final int y1049 = 2131166912;

    public static final int y105 = 2131166913;

    public static final int y1050 = 2131166914;

    public static final int y1051 = 2131166915;

    public static final int y1052 = 2131166916;

    public static final int y1053 = 2131166917;

    public static final int y1054 = 2131166918;

    public static final int y1055 = 2131166919;

    public static final int y1056 = 2131166920;

    public static final int y1057 = 2131166921;

    public static final int y1058 = 2131166922;

    public static final int y1059 = 2131166923;

    public static final int y106 = 2131166924;

    public static final int y1060 = 2131166925;

    public static final int y1061 = 2131166926;

    public static final int y1062 = 2131166927;

    public static final int y1063 = 2131166928;

    public static final int y1064 = 2131166929;

    public static final int y1065 = 2131166930;

    public static final int y1066 = 2131166931;

    public static final int y1067 = 2131166932;

    public static final int y1068 = 2131166933;

    public static final int y1069 = 2131166934;

    public static final int y107 = 2131166935;

    public static final int y1070 = 2131166936;

    public static final int y1071 = 2131166937;

    public static final int y1072 = 2131166938;

    public static final int y1073 = 2131166939;

    public static final int y1074 = 2131166940;

    public static final int y1075 = 2131166941;

    public static final int y1076 = 2131166942;

    public static final int y1077 = 2131166943;

    public static final int y1078 = 2131166944;

    public static final int y1079 = 2131166945;

    public static final int y108 = 2131166946;

    public static final int y1080 = 2131166947;

    public static final int y1081 = 2131166948;

    public static final int y1082 = 2131166949;

    public static final int y1083 = 2131166950;

    public static final int y1084 = 2131166951;

    public static final int y1085 = 2131166952;

    public static final int y1086 = 2131166953;

    public static final int y1087 = 2131166954;

    public static final int y1088 = 2131166955;

    public static final int y1089 = 2131166956;

    public static final int y109 = 2131166957;

    public static final int y1090 = 2131166958;

    public static final int y1091 = 2131166959;

    public static final int y1092 = 2131166960;

    public static final int y1093 = 2131166961;

    public static final int y1094 = 2131166962;

    public static final int y1095 = 2131166963;

    public static final int y1096 = 2131166964;

    public static final int y1097 = 2131166965;

    public static final int y1098 = 2131166966;

    public static final int y1099 = 2131166967;

    public static final int y11 = 2131166968;

    public static final int y110 = 2131166969;

    public static final int y1100 = 2131166970;

    public static final int y1101 = 2131166971;

    public static final int y1102 = 2131166972;

    public static final int y1103 = 2131166973;

    public static final int y1104 = 2131166974;

    public static final int y1105 = 2131166975;

    public static final int y1106 = 2131166976;

    public static final int y1107 = 2131166977;

    public static final int y1108 = 2131166978;

    public static final int y1109 = 2131166979;

    public static final int y111 = 2131166980;

    public static final int y1110 = 2131166981;

    public static final int y1111 = 2131166982;

    public static final int y1112 = 2131166983;

    public static final int y1113 = 2131166984;

    public static final int y1114 = 2131166985;

    public static final int y1115 = 2131166986;

    public static final int y1116 = 2131166987;

    public static final int y1117 = 2131166988;

    public static final int y1118 = 2131166989;

    public static final int y1119 = 2131166990;

    public static final int y112 = 2131166991;

    public static final int y1120 = 2131166992;

    public static final int y1121 = 2131166993;

    public static final int y1122 = 2131166994;

    public static final int y1123 = 2131166995;

    public static final int y1124 = 2131166996;

    public static final int y1125 = 2131166997;

    public static final int y1126 = 2131166998;

    public static final int y1127 = 2131166999;

    public static final int y1128 = 2131167000;

    public static final int y1129 = 2131167001;

    public static final int y113 = 2131167002;

    public static final int y1130 = 2131167003;

    public static final int y1131 = 2131167004;

    public static final int y1132 = 2131167005;

    public static final int y1133 = 2131167006;

    public static final int y1134 = 2131167007;

    public static final int y1135 = 2131167008;

    public static final int y1136 = 2131167009;

    public static final int y1137 = 2131167010;

    public static final int y1138 = 2131167011;

    public static final int y1139 = 2131167012;

    public static final int y114 = 2131167013;

    public static final int y1140 = 2131167014;

    public static final int y1141 = 2131167015;

    public static final int y1142 = 2131167016;

    public static final int y1143 = 2131167017;

    public static final int y1144 = 2131167018;

    public static final int y1145 = 2131167019;

    public static final int y1146 = 2131167020;

    public static final int y1147 = 2131167021;

    public static final int y1148 = 2131167022;

    public static final int y1149 = 2131167023;

    public static final int y115 = 2131167024;

    public static final int y1150 = 2131167025;

    public static final int y1151 = 2131167026;

    public static final int y1152 = 2131167027;

    public static final int y1153 = 2131167028;

    public static final int y1154 = 2131167029;

    public static final int y1155 = 2131167030;

    public static final int y1156 = 2131167031;

    public static final int y1157 = 2131167032;

    public static final int y1158 = 2131167033;

    public static final int y1159 = 2131167034;

    public static final int y116 = 2131167035;

    public static final int y1160 = 2131167036;

    public static final int y1161 = 2131167037;

    public static final int y1162 = 2131167038;

    public static final int y1163 = 2131167039;

    public static final int y1164 = 2131167040;

    public static final int y1165 = 2131167041;

    public static final int y1166 = 2131167042;

    public static final int y1167 = 2131167043;

    public static final int y1168 = 2131167044;

    public static final int y1169 = 2131167045;

    public static final int y117 = 2131167046;

    public static final int y1170 = 2131167047;

    public static final int y1171 = 2131167048;

    public static final int y1172 = 2131167049;

    public static final int y1173 = 2131167050;

    public static final int y1174 = 2131167051;

    public static final int y1175 = 2131167052;

    public static final int y1176 = 2131167053;

    public static final int y1177 = 2131167054;

    public static final int y1178 = 2131167055;

    public static final int y1179 = 2131167056;

    public static final int y118 = 2131167057;

    public static final int y1180 = 2131167058;

    public static final int y1181 = 2131167059;

    public static final int y1182 = 2131167060;

    public static final int y1183 = 2131167061;

    public static final int y1184 = 2131167062;

    public static final int y1185 = 2131167063;

    public static final int y1186 = 2131167064;

    public static final int y1187 = 2131167065;

    public static final int y1188 = 2131167066;

    public static final int y1189 = 2131167067;

    public static final int y119 = 2131167068;

    public static final int y1190 = 2131167069;

    public static final int y1191 = 2131167070;

    public static final int y1192 = 2131167071;

    public static final int y1193 = 2131167072;

    public static final int y1194 = 2131167073;

    public static final int y1195 = 2131167074;

    public static final int y1196 = 2131167075;

    public static final int y1197 = 2131167076;

    public static final int y1198 = 2131167077;

    public static final int y1199 = 2131167078;

    public static final int y12 = 2131167079;

    public static final int y120 = 2131167080;

    public static final int y1200 = 2131167081;

    public static final int y1201 = 2131167082;

    public static final int y1202 = 2131167083;

    public static final int y1203 = 2131167084;

    public static final int y1204 = 2131167085;

    public static final int y1205 = 2131167086;

    public static final int y1206 = 2131167087;

    public static final int y1207 = 2131167088;

    public static final int y1208 = 2131167089;

    public static final int y1209 = 2131167090;

    public static final int y121 = 2131167091;

    public static final int y1210 = 2131167092;

    public static final int y1211 = 2131167093;

    public static final int y1212 = 2131167094;

    public static final int y1213 = 2131167095;

    public static final int y1214 = 2131167096;

    public static final int y1215 = 2131167097;

    public static final int y1216 = 2131167098;

    public static final int y1217 = 2131167099;

    public static final int y1218 = 2131167100;

    public static final int y1219 = 2131167101;

    public static final int y122 = 2131167102;

    public static final int y1220 = 2131167103;

    public static final int y1221 = 2131167104;

    public static final int y1222 = 2131167105;

    public static final int y1223 = 2131167106;

    public static final int y1224 = 2131167107;

    public static final int y1225 = 2131167108;

    public static final int y1226 = 2131167109;

    public static final int y1227 = 2131167110;

    public static final int y1228 = 2131167111;

    public static final int y1229 = 2131167112;

    public static final int y123 = 2131167113;

    public static final int y1230 = 2131167114;

    public static final int y1231 = 2131167115;

    public static final int y1232 = 2131167116;

    public static final int y1233 = 2131167117;

    public static final int y1234 = 2131167118;

    public static final int y1235 = 2131167119;

    public static final int y1236 = 2131167120;

    public static final int y1237 = 2131167121;

    public static final int y1238 = 2131167122;

    public static final int y1239 = 2131167123;

    public static final int y124 = 2131167124;

    public static final int y1240 = 2131167125;

    public static final int y1241 = 2131167126;

    public static final int y1242 = 2131167127;

    public static final int y1243 = 2131167128;

    public static final int y1244 = 2131167129;

    public static final int y1245 = 2131167130;

    public static final int y1246 = 2131167131;

    public static final int y1247 = 2131167132;

    public static final int y1248 = 2131167133;

    public static final int y1249 = 2131167134;

    public static final int y125 = 2131167135;

    public static final int y1250 = 2131167136;

    public static final int y1251 = 2131167137;

    public static final int y1252 = 2131167138;

    public static final int y1253 = 2131167139;

    public static final int y1254 = 2131167140;

    public static final int y1255 = 2131167141;

    public static final int y1256 = 2131167142;

    public static final int y1257 = 2131167143;

    public static final int y1258 = 2131167144;

    public static final int y1259 = 2131167145;

    public static final int y126 = 2131167146;

    public static final int y1260 = 2131167147;

    public static final int y1261 = 2131167148;

    public static final int y1262 = 2131167149;

    public static final int y1263 = 2131167150;

    public static final int y1264 = 2131167151;

    public static final int y1265 = 2131167152;

    public static final int y1266 = 2131167153;

    public static final int y1267 = 2131167154;

    public static final int y1268 = 2131167155;

    public static final int y1269 = 2131167156;

    public static final int y127 = 2131167157;

    public static final int y1270 = 2131167158;

    public static final int y1271 = 2131167159;

    public static final int y1272 = 2131167160;

    public static final int y1273 = 2131167161;

    public static final int y1274 = 2131167162;

    public static final int y1275 = 2131167163;

    public static final int y1276 = 2131167164;

    public static final int y1277 = 2131167165;

    public static final int y1278 = 2131167166;

    public static final int y1279 = 2131167167;

    public static final int y128 = 2131167168;

    public static final int y1280 = 2131167169;

    public static final int y1281 = 2131167170;

    public static final int y1282 = 2131167171;

    public static final int y1283 = 2131167172;

    public static final int y1284 = 2131167173;

    public static final int y1285 = 2131167174;

    public static final int y1286 = 2131167175;

    public static final int y1287 = 2131167176;

    public static final int y1288 = 2131167177;

    public static final int y1289 = 2131167178;

    public static final int y129 = 2131167179;

    public static final int y1290 = 2131167180;

    public static final int y1291 = 2131167181;

    public static final int y1292 = 2131167182;

    public static final int y1293 = 2131167183;

    public static final int y1294 = 2131167184;

    public static final int y1295 = 2131167185;

    public static final int y1296 = 2131167186;

    public static final int y1297 = 2131167187;

    public static final int y1298 = 2131167188;

    public static final int y1299 = 2131167189;

    public static final int y13 = 2131167190;

    public static final int y130 = 2131167191;

    public static final int y1300 = 2131167192;

    public static final int y1301 = 2131167193;

    public static final int y1302 = 2131167194;

    public static final int y1303 = 2131167195;

    public static final int y1304 = 2131167196;

    public static final int y1305 = 2131167197;

    public static final int y1306 = 2131167198;

    public static final int y1307 = 2131167199;

    public static final int y1308 = 2131167200;

    public static final int y1309 = 2131167201;

    public static final int y131 = 2131167202;

    public static final int y1310 = 2131167203;

    public static final int y1311 = 2131167204;

    public static final int y1312 = 2131167205;

    public static final int y1313 = 2131167206;

    public static final int y1314 = 2131167207;

    public static final int y1315 = 2131167208;

    public static final int y1316 = 2131167209;

    public static final int y1317 = 2131167210;

    public static final int y1318 = 2131167211;

    public static final int y1319 = 2131167212;

    public static final int y132 = 2131167213;

    public static final int y1320 = 2131167214;

    public static final int y1321 = 2131167215;

    public static final int y1322 = 2131167216;

    public static final int y1323 = 2131167217;

    public static final int y1324 = 2131167218;

    public static final int y1325 = 2131167219;

    public static final int y1326 = 2131167220;

    public static final int y1327 = 2131167221;

    public static final int y1328 = 2131167222;

    public static final int y1329 = 2131167223;

    public static final int y133 = 2131167224;

    public static final int y1330 = 2131167225;

    public static final int y1331 = 2131167226;

    public static final int y1332 = 2131167227;

    public static final int y1333 = 2131167228;

    /**
     * The largest numeric y suffix. "y1334" sorts before "y134", so the four-digit run for y133 is
     * cut short at y1330..y1334 (five names).
     */
    public static final int y1334 = 2131167229;

    /**
     * Directly follows y1334 (2131167229 + 1). From y134 on, no four-digit names exist, so
     * y134..y199 are each one above the previous y1nn name plus its own ten... no: y135 comes
     * right after y134, because there is no y1340.
     */
    public static final int y134 = 2131167230;

    public static final int y135 = 2131167231;

    public static final int y136 = 2131167232;

    public static final int y137 = 2131167233;

    public static final int y138 = 2131167234;

    public static final int y139 = 2131167235;

    /**
     * y14 follows y139, since all y13x names and their extensions sort before "y14". Its value,
     * 2131167236, is y13 (2131167190) plus 46. The y13 group holds y13, y130..y139 and
     * y1300..y1334, which is 46 names.
     */
    public static final int y14 = 2131167236;

    public static final int y140 = 2131167237;

    public static final int y141 = 2131167238;

    public static final int y142 = 2131167239;

    public static final int y143 = 2131167240;

    public static final int y144 = 2131167241;

    public static final int y145 = 2131167242;

    public static final int y146 = 2131167243;

    public static final int y147 = 2131167244;

    public static final int y148 = 2131167245;

    public static final int y149 = 2131167246;

    public static final int y15 = 2131167247;

    public static final int y150 = 2131167248;

    public static final int y151 = 2131167249;

    public static final int y152 = 2131167250;

    public static final int y153 = 2131167251;

    public static final int y154 = 2131167252;

    public static final int y155 = 2131167253;

    public static final int y156 = 2131167254;

    public static final int y157 = 2131167255;

    public static final int y158 = 2131167256;

    public static final int y159 = 2131167257;

    public static final int y16 = 2131167258;

    public static final int y160 = 2131167259;

    public static final int y161 = 2131167260;

    public static final int y162 = 2131167261;

    public static final int y163 = 2131167262;

    public static final int y164 = 2131167263;

    public static final int y165 = 2131167264;

    public static final int y166 = 2131167265;

    public static final int y167 = 2131167266;

    public static final int y168 = 2131167267;

    public static final int y169 = 2131167268;

    public static final int y17 = 2131167269;

    public static final int y170 = 2131167270;

    public static final int y171 = 2131167271;

    public static final int y172 = 2131167272;

    public static final int y173 = 2131167273;

    public static final int y174 = 2131167274;

    public static final int y175 = 2131167275;

    public static final int y176 = 2131167276;

    public static final int y177 = 2131167277;

    public static final int y178 = 2131167278;

    public static final int y179 = 2131167279;

    public static final int y18 = 2131167280;

    public static final int y180 = 2131167281;

    public static final int y181 = 2131167282;

    public static final int y182 = 2131167283;

    public static final int y183 = 2131167284;

    public static final int y184 = 2131167285;

    public static final int y185 = 2131167286;

    public static final int y186 = 2131167287;

    public static final int y187 = 2131167288;

    public static final int y188 = 2131167289;

    public static final int y189 = 2131167290;

    public static final int y19 = 2131167291;

    public static final int y190 = 2131167292;

    public static final int y191 = 2131167293;

    public static final int y192 = 2131167294;

    public static final int y193 = 2131167295;

    public static final int y194 = 2131167296;

    public static final int y195 = 2131167297;

    public static final int y196 = 2131167298;

    public static final int y197 = 2131167299;

    public static final int y198 = 2131167300;

    public static final int y199 = 2131167301;

    /**
     * y2 is y1 plus 446 (2131167302 - 2131166856). The y1 group holds y1, y10..y19, y100..y199 and
     * y1000..y1334, which is 1 + 10 + 100 + 335 = 446 names.
     */
    public static final int y2 = 2131167302;

    /**
     * Follows y2 by one. Three-digit names y200..y209 then sit between y20 and y21, just as in the
     * x range.
     */
    public static final int y20 = 2131167303;

    public static final int y200 = 2131167304;

    public static final int y201 = 2131167305;

    public static final int y202 = 2131167306;

    public static final int y203 = 2131167307;

    public static final int y204 = 2131167308;

    public static final int y205 = 2131167309;

    public static final int y206 = 2131167310;

    public static final int y207 = 2131167311;

    public static final int y208 = 2131167312;

    public static final int y209 = 2131167313;

    public static final int y21 = 2131167314;

    public static final int y210 = 2131167315;

    public static final int y211 = 2131167316;

    public static final int y212 = 2131167317;

    public static final int y213 = 2131167318;

    public static final int y214 = 2131167319;

    public static final int y215 = 2131167320;

    public static final int y216 = 2131167321;

    public static final int y217 = 2131167322;

    public static final int y218 = 2131167323;

    public static final int y219 = 2131167324;

    public static final int y22 = 2131167325;

    public static final int y220 = 2131167326;

    public static final int y221 = 2131167327;

    public static final int y222 = 2131167328;

    public static final int y223 = 2131167329;

    public static final int y224 = 2131167330;

    public static final int y225 = 2131167331;

    public static final int y226 = 2131167332;

    public static final int y227 = 2131167333;

    public static final int y228 = 2131167334;

    public static final int y229 = 2131167335;

    public static final int y23 = 2131167336;

    public static final int y230 = 2131167337;

    public static final int y231 = 2131167338;

    public static final int y232 = 2131167339;

    public static final int y233 = 2131167340;

    public static final int y234 = 2131167341;

    public static final int y235 = 2131167342;

    public static final int y236 = 2131167343;

    public static final int y237 = 2131167344;

    public static final int y238 = 2131167345;

    public static final int y239 = 2131167346;

    public static final int y24 = 2131167347;

    public static final int y240 = 2131167348;

    public static final int y241 = 2131167349;

    public static final int y242 = 2131167350;

    public static final int y243 = 2131167351;

    public static final int y244 = 2131167352;

    public static final int y245 = 2131167353;

    public static final int y246 = 2131167354;

    public static final int y247 = 2131167355;

    public static final int y248 = 2131167356;

    public static final int y249 = 2131167357;

    public static final int y25 = 2131167358;

    public static final int y250 = 2131167359;

    public static final int y251 = 2131167360;

    public static final int y252 = 2131167361;

    public static final int y253 = 2131167362;

    public static final int y254 = 2131167363;

    public static final int y255 = 2131167364;

    public static final int y256 = 2131167365;

    public static final int y257 = 2131167366;

    public static final int y258 = 2131167367;

    public static final int y259 = 2131167368;

    public static final int y26 = 2131167369;

    public static final int y260 = 2131167370;

    public static final int y261 = 2131167371;

    public static final int y262 = 2131167372;

    public static final int y263 = 2131167373;

    public static final int y264 = 2131167374;

    public static final int y265 = 2131167375;

    public static final int y266 = 2131167376;

    public static final int y267 = 2131167377;

    public static final int y268 = 2131167378;

    public static final int y269 = 2131167379;

    public static final int y27 = 2131167380;

    public static final int y270 = 2131167381;

    public static final int y271 = 2131167382;

    public static final int y272 = 2131167383;

    public static final int y273 = 2131167384;

    public static final int y274 = 2131167385;

    public static final int y275 = 2131167386;

    public static final int y276 = 2131167387;

    public static final int y277 = 2131167388;

    public static final int y278 = 2131167389;

    public static final int y279 = 2131167390;

    public static final int y28 = 2131167391;

    public static final int y280 = 2131167392;

    public static final int y281 = 2131167393;

    public static final int y282 = 2131167394;

    public static final int y283 = 2131167395;

    public static final int y284 = 2131167396;

    public static final int y285 = 2131167397;

    public static final int y286 = 2131167398;

    public static final int y287 = 2131167399;

    public static final int y288 = 2131167400;

    public static final int y289 = 2131167401;

    public static final int y29 = 2131167402;

    public static final int y290 = 2131167403;

    public static final int y291 = 2131167404;

    public static final int y292 = 2131167405;

    public static final int y293 = 2131167406;

    public static final int y294 = 2131167407;

    public static final int y295 = 2131167408;

    public static final int y296 = 2131167409;

    public static final int y297 = 2131167410;

    public static final int y298 = 2131167411;

    public static final int y299 = 2131167412;

    /**
     * 2131167413 is y2 plus 111. The y2 group has no four-digit names, so it holds y2, y20..y29
     * and y200..y299.
     */
    public static final int y3 = 2131167413;

    public static final int y30 = 2131167414;

    public static final int y300 = 2131167415;

    public static final int y301 = 2131167416;

    public static final int y302 = 2131167417;

    public static final int y303 = 2131167418;

    public static final int y304 = 2131167419;

    public static final int y305 = 2131167420;

    public static final int y306 = 2131167421;

    public static final int y307 = 2131167422;

    public static final int y308 = 2131167423;

    public static final int y309 = 2131167424;

    public static final int y31 = 2131167425;

    public static final int y310 = 2131167426;

    public static final int y311 = 2131167427;

    public static final int y312 = 2131167428;

    public static final int y313 = 2131167429;

    public static final int y314 = 2131167430;

    public static final int y315 = 2131167431;

    public static final int y316 = 2131167432;

    public static final int y317 = 2131167433;

    public static final int y318 = 2131167434;

    public static final int y319 = 2131167435;

    public static final int y32 = 2131167436;

    public static final int y320 = 2131167437;

    public static final int y321 = 2131167438;

    public static final int y322 = 2131167439;

    public static final int y323 = 2131167440;

    public static final int y324 = 2131167441;

    public static final int y325 = 2131167442;

    public static final int y326 = 2131167443;

    public static final int y327 = 2131167444;

    public static final int y328 = 2131167445;

    public static final int y329 = 2131167446;

    public static final int y33 = 2131167447;

    public static final int y330 = 2131167448;

    public static final int y331 = 2131167449;

    public static final int y332 = 2131167450;

    public static final int y333 = 2131167451;

    public static final int y334 = 2131167452;

    public static final int y335 = 2131167453;

    public static final int y336 = 2131167454;

    public static final int y337 = 2131167455;

    public static final int y338 = 2131167456;

    public static final int y339 = 2131167457;

    public static final int y34 = 2131167458;

    public static final int y340 = 2131167459;

    public static final int y341 = 2131167460;

    public static final int y342 = 2131167461;

    public static final int y343 = 2131167462;

    public static final int y344 = 2131167463;

    public static final int y345 = 2131167464;

    public static final int y346 = 2131167465;

    public static final int y347 = 2131167466;

    public static final int y348 = 2131167467;

    public static final int y349 = 2131167468;

    public static final int y35 = 2131167469;

    public static final int y350 = 2131167470;

    public static final int y351 = 2131167471;

    public static final int y352 = 2131167472;

    public static final int y353 = 2131167473;

    public static final int y354 = 2131167474;

    public static final int y355 = 2131167475;

    public static final int y356 = 2131167476;

    public static final int y357 = 2131167477;

    public static final int y358 = 2131167478;

    public static final int y359 = 2131167479;

    public static final int y36 = 2131167480;

    public static final int y360 = 2131167481;

    public static final int y361 = 2131167482;

    public static final int y362 = 2131167483;

    public static final int y363 = 2131167484;

    public static final int y364 = 2131167485;

    public static final int y365 = 2131167486;

    public static final int y366 = 2131167487;

    public static final int y367 = 2131167488;

    public static final int y368 = 2131167489;

    public static final int y369 = 2131167490;

    public static final int y37 = 2131167491;

    public static final int y370 = 2131167492;

    public static final int y371 = 2131167493;

    public static final int y372 = 2131167494;

    public static final int y373 = 2131167495;

    public static final int y374 = 2131167496;

    public static final int y375 = 2131167497;

    public static final int y376 = 2131167498;

    public static final int y377 = 2131167499;

    public static final int y378 = 2131167500;

    public static final int y379 = 2131167501;

    public static final int y38 = 2131167502;

    public static final int y380 = 2131167503;

    public static final int y381 = 2131167504;

    public static final int y382 = 2131167505;

    public static final int y383 = 2131167506;

    public static final int y384 = 2131167507;

    public static final int y385 = 2131167508;

    public static final int y386 = 2131167509;

    public static final int y387 = 2131167510;

    public static final int y388 = 2131167511;

    public static final int y389 = 2131167512;

    public static final int y39 = 2131167513;

    public static final int y390 = 2131167514;

    public static final int y391 = 2131167515;

    public static final int y392 = 2131167516;

    public static final int y393 = 2131167517;

    public static final int y394 = 2131167518;

    public static final int y395 = 2131167519;

    public static final int y396 = 2131167520;

    public static final int y397 = 2131167521;

    public static final int y398 = 2131167522;

    public static final int y399 = 2131167523;

    /**
     * y4 at 2131167524 is y3 plus 111. The same 111-name group size applies to every single-digit
     * y prefix from 2 to 9.
     */
    public static final int y4 = 2131167524;

    public static final int y40 = 2131167525;

    public static final int y400 = 2131167526;

    public static final int y401 = 2131167527;

    public static final int y402 = 2131167528;

    public static final int y403 = 2131167529;

    public static final int y404 = 2131167530;

    public static final int y405 = 2131167531;

    public static final int y406 = 2131167532;

    public static final int y407 = 2131167533;

    public static final int y408 = 2131167534;

    public static final int y409 = 2131167535;

    public static final int y41 = 2131167536;

    public static final int y410 = 2131167537;

    public static final int y411 = 2131167538;

    public static final int y412 = 2131167539;

    public static final int y413 = 2131167540;

    public static final int y414 = 2131167541;

    public static final int y415 = 2131167542;

    public static final int y416 = 2131167543;

    public static final int y417 = 2131167544;

    public static final int y418 = 2131167545;

    public static final int y419 = 2131167546;

    public static final int y42 = 2131167547;

    public static final int y420 = 2131167548;

    public static final int y421 = 2131167549;

    public static final int y422 = 2131167550;

    public static final int y423 = 2131167551;

    public static final int y424 = 2131167552;

    public static final int y425 = 2131167553;

    public static final int y426 = 2131167554;

    public static final int y427 = 2131167555;

    public static final int y428 = 2131167556;

    public static final int y429 = 2131167557;

    public static final int y43 = 2131167558;

    public static final int y430 = 2131167559;

    public static final int y431 = 2131167560;

    public static final int y432 = 2131167561;

    public static final int y433 = 2131167562;

    public static final int y434 = 2131167563;

    public static final int y435 = 2131167564;

    public static final int y436 = 2131167565;

    public static final int y437 = 2131167566;

    public static final int y438 = 2131167567;

    public static final int y439 = 2131167568;

    public static final int y44 = 2131167569;

    public static final int y440 = 2131167570;

    public static final int y441 = 2131167571;

    public static final int y442 = 2131167572;

    public static final int y443 = 2131167573;

    public static final int y444 = 2131167574;

    public static final int y445 = 2131167575;

    public static final int y446 = 2131167576;

    public static final int y447 = 2131167577;

    public static final int y448 = 2131167578;

    public static final int y449 = 2131167579;

    public static final int y45 = 2131167580;

    public static final int y450 = 2131167581;

    public static final int y451 = 2131167582;

    public static final int y452 = 2131167583;

    public static final int y453 = 2131167584;

    public static final int y454 = 2131167585;

    public static final int y455 = 2131167586;

    public static final int y456 = 2131167587;

    public static final int y457 = 2131167588;

    public static final int y458 = 2131167589;

    public static final int y459 = 2131167590;

    public static final int y46 = 2131167591;

    public static final int y460 = 2131167592;

    public static final int y461 = 2131167593;

    public static final int y462 = 2131167594;

    public static final int y463 = 2131167595;

    public static final int y464 = 2131167596;

    public static final int y465 = 2131167597;

    public static final int y466 = 2131167598;

    public static final int y467 = 2131167599;

    public static final int y468 = 2131167600;

    public static final int y469 = 2131167601;

    public static final int y47 = 2131167602;

    public static final int y470 = 2131167603;

    public static final int y471 = 2131167604;

    public static final int y472 = 2131167605;

    public static final int y473 = 2131167606;

    public static final int y474 = 2131167607;

    public static final int y475 = 2131167608;

    public static final int y476 = 2131167609;

    public static final int y477 = 2131167610;

    public static final int y478 = 2131167611;

    public static final int y479 = 2131167612;

    public static final int y48 = 2131167613;

    public static final int y480 = 2131167614;

    public static final int y481 = 2131167615;

    public static final int y482 = 2131167616;

    public static final int y483 = 2131167617;

    public static final int y484 = 2131167618;

    public static final int y485 = 2131167619;

    public static final int y486 = 2131167620;

    public static final int y487 = 2131167621;

    public static final int y488 = 2131167622;

    public static final int y489 = 2131167623;

    public static final int y49 = 2131167624;

    public static final int y490 = 2131167625;

    public static final int y491 = 2131167626;

    public static final int y492 = 2131167627;

    public static final int y493 = 2131167628;

    public static final int y494 = 2131167629;

    public static final int y495 = 2131167630;

    public static final int y496 = 2131167631;

    public static final int y497 = 2131167632;

    public static final int y498 = 2131167633;

    public static final int y499 = 2131167634;

    /**
     * y5 at 2131167635 is y4 plus 111.
     */
    public static final int y5 = 2131167635;

    public static final int y50 = 2131167636;

    public static final int y500 = 2131167637;

    public static final int y501 = 2131167638;

    public static final int y502 = 2131167639;

    public static final int y503 = 2131167640;

    public static final int y504 = 2131167641;

    public static final int y505 = 2131167642;

    public static final int y506 = 2131167643;

    public static final int y507 = 2131167644;

    public static final int y508 = 2131167645;

    public static final int y509 = 2131167646;

    public static final int y51 = 2131167647;

    public static final int y510 = 2131167648;

    public static final int y511 = 2131167649;

    public static final int y512 = 2131167650;

    public static final int y513 = 2131167651;

    public static final int y514 = 2131167652;

    public static final int y515 = 2131167653;

    public static final int y516 = 2131167654;

    public static final int y517 = 2131167655;

    public static final int y518 = 2131167656;

    public static final int y519 = 2131167657;

    public static final int y52 = 2131167658;

    public static final int y520 = 2131167659;

    public static final int y521 = 2131167660;

    public static final int y522 = 2131167661;

    public static final int y523 = 2131167662;

    public static final int y524 = 2131167663;

    public static final int y525 = 2131167664;

    public static final int y526 = 2131167665;

    public static final int y527 = 2131167666;

    public static final int y528 = 2131167667;

    public static final int y529 = 2131167668;

    public static final int y53 = 2131167669;

    public static final int y530 = 2131167670;

    public static final int y531 = 2131167671;

    public static final int y532 = 2131167672;

    public static final int y533 = 2131167673;

    public static final int y534 = 2131167674;

    public static final int y535 = 2131167675;

    public static final int y536 = 2131167676;

    public static final int y537 = 2131167677;

    public static final int y538 = 2131167678;

    public static final int y539 = 2131167679;

    public static final int y54 = 2131167680;

    public static final int y540 = 2131167681;

    public static final int y541 = 2131167682;

    public static final int y542 = 2131167683;

    public static final int y543 = 2131167684;

    public static final int y544 = 2131167685;

    public static final int y545 = 2131167686;

    public static final int y546 = 2131167687;

    public static final int y547 = 2131167688;

    public static final int y548 = 2131167689;

    public static final int y549 = 2131167690;

    public static final int y55 = 2131167691;

    public static final int y550 = 2131167692;

    public static final int y551 = 2131167693;

    public static final int y552 = 2131167694;

    public static final int y553 = 2131167695;

    public static final int y554 = 2131167696;

    public static final int y555 = 2131167697;

    public static final int y556 = 2131167698;

    public static final int y557 = 2131167699;

    public static final int y558 = 2131167700;

    public static final int y559 = 2131167701;

    public static final int y56 = 2131167702;

    public static final int y560 = 2131167703;

    public static final int y561 = 2131167704;

    public static final int y562 = 2131167705;

    public static final int y563 = 2131167706;

    public static final int y564 = 2131167707;

    public static final int y565 = 2131167708;

    public static final int y566 = 2131167709;

    public static final int y567 = 2131167710;

    public static final int y568 = 2131167711;

    public static final int y569 = 2131167712;

    public static final int y57 = 2131167713;

    public static final int y570 = 2131167714;

    public static final int y571 = 2131167715;

    public static final int y572 = 2131167716;

    public static final int y573 = 2131167717;

    public static final int y574 = 2131167718;

    public static final int y575 = 2131167719;

    public static final int y576 = 2131167720;

    public static final int y577 = 2131167721;

    public static final int y578 = 2131167722;

    public static final int y579 = 2131167723;

    public static final int y58 = 2131167724;

    public static final int y580 = 2131167725;

    public static final int y581 = 2131167726;

    public static final int y582 = 2131167727;

    public static final int y583 = 2131167728;

    public static final int y584 = 2131167729;

    public static final int y585 = 2131167730;

    public static final int y586 = 2131167731;

    public static final int y587 = 2131167732;

    public static final int y588 = 2131167733;

    public static final int y589 = 2131167734;

    public static final int y59 = 2131167735;

    public static final int y590 = 2131167736;

    public static final int y591 = 2131167737;

    public static final int y592 = 2131167738;

    public static final int y593 = 2131167739;

    public static final int y594 = 2131167740;

    public static final int y595 = 2131167741;

    public static final int y596 = 2131167742;

    public static final int y597 = 2131167743;

    public static final int y598 = 2131167744;

    public static final int y599 = 2131167745;

    /**
     * y6 at 2131167746 is y5 plus 111.
     */
    public static final int y6 = 2131167746;

    public static final int y60 = 2131167747;

    public static final int y600 = 2131167748;

    public static final int y601 = 2131167749;

    public static final int y602 = 2131167750;

    public static final int y603 = 2131167751;

    public static final int y604 = 2131167752;

    public static final int y605 = 2131167753;

    public static final int y606 = 2131167754;

    public static final int y607 = 2131167755;

    public static final int y608 = 2131167756;

    public static final int y609 = 2131167757;

    public static final int y61 = 2131167758;

    public static final int y610 = 2131167759;

    public static final int y611 = 2131167760;

    public static final int y612 = 2131167761;

    public static final int y613 = 2131167762;

    public static final int y614 = 2131167763;

    public static final int y615 = 2131167764;

    public static final int y616 = 2131167765;

    public static final int y617 = 2131167766;

    public static final int y618 = 2131167767;

    public static final int y619 = 2131167768;

    public static final int y62 = 2131167769;

    public static final int y620 = 2131167770;

    public static final int y621 = 2131167771;

    public static final int y622 = 2131167772;

    public static final int y623 = 2131167773;

    public static final int y624 = 2131167774;

    public static final int y625 = 2131167775;

    public static final int y626 = 2131167776;

    public static final int y627 = 2131167777;

    public static final int y628 = 2131167778;

    public static final int y629 = 2131167779;

    public static final int y63 = 2131167780;

    public static final int y630 = 2131167781;

    public static final int y631 = 2131167782;

    public static final int y632 = 2131167783;

    public static final int y633 = 2131167784;

    public static final int y634 = 2131167785;

    public static final int y635 = 2131167786;

    public static final int y636 = 2131167787;

    public static final int y637 = 2131167788;

    public static final int y638 = 2131167789;

    public static final int y639 = 2131167790;

    public static final int y64 = 2131167791;

    public static final int y640 = 2131167792;

    public static final int y641 = 2131167793;

    public static final int y642 = 2131167794;

    public static final int y643 = 2131167795;

    public static final int y644 = 2131167796;

    public static final int y645 = 2131167797;

    public static final int y646 = 2131167798;

    public static final int y647 = 2131167799;

    public static final int y648 = 2131167800;

    public static final int y649 = 2131167801;

    public static final int y65 = 2131167802;

    public static final int y650 = 2131167803;

    public static final int y651 = 2131167804;

    public static final int y652 = 2131167805;

    public static final int y653 = 2131167806;

    public static final int y654 = 2131167807;

    public static final int y655 = 2131167808;

    public static final int y656 = 2131167809;

    public static final int y657 = 2131167810;

    public static final int y658 = 2131167811;

    public static final int y659 = 2131167812;

    public static final int y66 = 2131167813;

    public static final int y660 = 2131167814;

    public static final int y661 = 2131167815;

    public static final int y662 = 2131167816;

    public static final int y663 = 2131167817;

    public static final int y664 = 2131167818;

    public static final int y665 = 2131167819;

    public static final int y666 = 2131167820;

    public static final int y667 = 2131167821;

    public static final int y668 = 2131167822;

    public static final int y669 = 2131167823;

    public static final int y67 = 2131167824;

    public static final int y670 = 2131167825;

    public static final int y671 = 2131167826;

    public static final int y672 = 2131167827;

    public static final int y673 = 2131167828;

    public static final int y674 = 2131167829;

    public static final int y675 = 2131167830;

    public static final int y676 = 2131167831;

    public static final int y677 = 2131167832;

    public static final int y678 = 2131167833;

    public static final int y679 = 2131167834;

    public static final int y68 = 2131167835;

    public static final int y680 = 2131167836;

    public static final int y681 = 2131167837;

    public static final int y682 = 2131167838;

    public static final int y683 = 2131167839;

    public static final int y684 = 2131167840;

    public static final int y685 = 2131167841;

    public static final int y686 = 2131167842;

    public static final int y687 = 2131167843;

    public static final int y688 = 2131167844;

    public static final int y689 = 2131167845;

    public static final int y69 = 2131167846;

    public static final int y690 = 2131167847;

    public static final int y691 = 2131167848;

    public static final int y692 = 2131167849;

    public static final int y693 = 2131167850;

    public static final int y694 = 2131167851;

    public static final int y695 = 2131167852;

    public static final int y696 = 2131167853;

    public static final int y697 = 2131167854;

    public static final int y698 = 2131167855;

    public static final int y699 = 2131167856;

    /**
     * y7 at 2131167857 is y6 plus 111. Unlike the x range, y three-digit names reach y799, so the
     * y7 group is full.
     */
    public static final int y7 = 2131167857;

    public static final int y70 = 2131167858;

    public static final int y700 = 2131167859;

    public static final int y701 = 2131167860;

    public static final int y702 = 2131167861;

    public static final int y703 = 2131167862;

    public static final int y704 = 2131167863;

    public static final int y705 = 2131167864;

    public static final int y706 = 2131167865;

    public static final int y707 = 2131167866;

    public static final int y708 = 2131167867;

    public static final int y709 = 2131167868;

    public static final int y71 = 2131167869;

    public static final int y710 = 2131167870;

    public static final int y711 = 2131167871;

    public static final int y712 = 2131167872;

    public static final int y713 = 2131167873;

    public static final int y714 = 2131167874;

    public static final int y715 = 2131167875;

    public static final int y716 = 2131167876;

    public static final int y717 = 2131167877;

    public static final int y718 = 2131167878;

    public static final int y719 = 2131167879;

    public static final int y72 = 2131167880;

    public static final int y720 = 2131167881;

    public static final int y721 = 2131167882;

    public static final int y722 = 2131167883;

    public static final int y723 = 2131167884;

    public static final int y724 = 2131167885;

    public static final int y725 = 2131167886;

    public static final int y726 = 2131167887;

    public static final int y727 = 2131167888;

    public static final int y728 = 2131167889;

    public static final int y729 = 2131167890;

    public static final int y73 = 2131167891;

    public static final int y730 = 2131167892;

    public static final int y731 = 2131167893;

    public static final int y732 = 2131167894;

    public static final int y733 = 2131167895;

    public static final int y734 = 2131167896;

    public static final int y735 = 2131167897;

    public static final int y736 = 2131167898;

    public static final int y737 = 2131167899;

    public static final int y738 = 2131167900;

    public static final int y739 = 2131167901;

    public static final int y74 = 2131167902;

    public static final int y740 = 2131167903;

    public static final int y741 = 2131167904;

    public static final int y742 = 2131167905;

    public static final int y743 = 2131167906;

    public static final int y744 = 2131167907;

    public static final int y745 = 2131167908;

    public static final int y746 = 2131167909;

    public static final int y747 = 2131167910;

    public static final int y748 = 2131167911;

    public static final int y749 = 2131167912;

    public static final int y75 = 2131167913;

    public static final int y750 = 2131167914;

    public static final int y751 = 2131167915;

    public static final int y752 = 2131167916;

    public static final int y753 = 2131167917;

    public static final int y754 = 2131167918;

    public static final int y755 = 2131167919;

    public static final int y756 = 2131167920;

    public static final int y757 = 2131167921;

    public static final int y758 = 2131167922;

    public static final int y759 = 2131167923;

    public static final int y76 = 2131167924;

    public static final int y760 = 2131167925;

    public static final int y761 = 2131167926;

    public static final int y762 = 2131167927;

    public static final int y763 = 2131167928;

    public static final int y764 = 2131167929;

    public static final int y765 = 2131167930;

    public static final int y766 = 2131167931;

    public static final int y767 = 2131167932;

    public static final int y768 = 2131167933;

    public static final int y769 = 2131167934;

    public static final int y77 = 2131167935;

    public static final int y770 = 2131167936;

    public static final int y771 = 2131167937;

    public static final int y772 = 2131167938;

    public static final int y773 = 2131167939;

    public static final int y774 = 2131167940;

    public static final int y775 = 2131167941;

    public static final int y776 = 2131167942;

    public static final int y777 = 2131167943;

    public static final int y778 = 2131167944;

    public static final int y779 = 2131167945;

    public static final int y78 = 2131167946;

    public static final int y780 = 2131167947;

    public static final int y781 = 2131167948;

    public static final int y782 = 2131167949;

    public static final int y783 = 2131167950;

    public static final int y784 = 2131167951;

    public static final int y785 = 2131167952;

    public static final int y786 = 2131167953;

    public static final int y787 = 2131167954;

    public static final int y788 = 2131167955;

    public static final int y789 = 2131167956;

    public static final int y79 = 2131167957;

    public static final int y790 = 2131167958;

    public static final int y791 = 2131167959;

    public static final int y792 = 2131167960;

    public static final int y793 = 2131167961;

    public static final int y794 = 2131167962;

    public static final int y795 = 2131167963;

    public static final int y796 = 2131167964;

    public static final int y797 = 2131167965;

    public static final int y798 = 2131167966;

    public static final int y799 = 2131167967;

    /**
     * y8 at 2131167968 is y7 plus 111. By contrast, x8 was only 62 above x7, because the x names
     * stop at 750.
     */
    public static final int y8 = 2131167968;

    public static final int y80 = 2131167969;

    public static final int y800 = 2131167970;

    public static final int y801 = 2131167971;

    public static final int y802 = 2131167972;

    public static final int y803 = 2131167973;

    public static final int y804 = 2131167974;

    public static final int y805 = 2131167975;

    public static final int y806 = 2131167976;

    public static final int y807 = 2131167977;

    public static final int y808 = 2131167978;

    public static final int y809 = 2131167979;

    public static final int y81 = 2131167980;

    public static final int y810 = 2131167981;

    public static final int y811 = 2131167982;

    public static final int y812 = 2131167983;

    public static final int y813 = 2131167984;

    public static final int y814 = 2131167985;

    public static final int y815 = 2131167986;

    public static final int y816 = 2131167987;

    public static final int y817 = 2131167988;

    public static final int y818 = 2131167989;

    public static final int y819 = 2131167990;

    public static final int y82 = 2131167991;

    public static final int y820 = 2131167992;

    public static final int y821 = 2131167993;

    public static final int y822 = 2131167994;

    public static final int y823 = 2131167995;

    public static final int y824 = 2131167996;

    public static final int y825 = 2131167997;

    public static final int y826 = 2131167998;

    public static final int y827 = 2131167999;

    public static final int y828 = 2131168000;

    public static final int y829 = 2131168001;

    public static final int y83 = 2131168002;

    public static final int y830 = 2131168003;

    public static final int y831 = 2131168004;

    public static final int y832 = 2131168005;

    public static final int y833 = 2131168006;

    public static final int y834 = 2131168007;

    public static final int y835 = 2131168008;

    public static final int y836 = 2131168009;

    public static final int y837 = 2131168010;

    public static final int y838 = 2131168011;

    public static final int y839 = 2131168012;

    public static final int y84 = 2131168013;

    public static final int y840 = 2131168014;

    public static final int y841 = 2131168015;

    public static final int y842 = 2131168016;

    public static final int y843 = 2131168017;

    public static final int y844 = 2131168018;

    public static final int y845 = 2131168019;

    public static final int y846 = 2131168020;

    public static final int y847 = 2131168021;

    public static final int y848 = 2131168022;

    public static final int y849 = 2131168023;

    public static final int y85 = 2131168024;

    public static final int y850 = 2131168025;

    public static final int y851 = 2131168026;

    public static final int y852 = 2131168027;

    public static final int y853 = 2131168028;

    public static final int y854 = 2131168029;

    public static final int y855 = 2131168030;

    public static final int y856 = 2131168031;

    public static final int y857 = 2131168032;

    public static final int y858 = 2131168033;

    public static final int y859 = 2131168034;

    public static final int y86 = 2131168035;

    public static final int y860 = 2131168036;

    public static final int y861 = 2131168037;

    public static final int y862 = 2131168038;

    public static final int y863 = 2131168039;

    public static final int y864 = 2131168040;

    public static final int y865 = 2131168041;

    public static final int y866 = 2131168042;

    public static final int y867 = 2131168043;

    public static final int y868 = 2131168044;

    public static final int y869 = 2131168045;

    public static final int y87 = 2131168046;

    public static final int y870 = 2131168047;

    public static final int y871 = 2131168048;

    public static final int y872 = 2131168049;

    public static final int y873 = 2131168050;

    public static final int y874 = 2131168051;

    public static final int y875 = 2131168052;

    public static final int y876 = 2131168053;

    public static final int y877 = 2131168054;

    public static final int y878 = 2131168055;

    public static final int y879 = 2131168056;

    public static final int y88 = 2131168057;

    public static final int y880 = 2131168058;

    public static final int y881 = 2131168059;

    public static final int y882 = 2131168060;

    public static final int y883 = 2131168061;

    public static final int y884 = 2131168062;

    public static final int y885 = 2131168063;

    public static final int y886 = 2131168064;

    public static final int y887 = 2131168065;

    public static final int y888 = 2131168066;

    public static final int y889 = 2131168067;

    public static final int y89 = 2131168068;

    public static final int y890 = 2131168069;

    public static final int y891 = 2131168070;

    public static final int y892 = 2131168071;

    public static final int y893 = 2131168072;

    public static final int y894 = 2131168073;

    public static final int y895 = 2131168074;

    public static final int y896 = 2131168075;

    public static final int y897 = 2131168076;

    public static final int y898 = 2131168077;

    public static final int y899 = 2131168078;

    /**
     * y9 at 2131168079 is y8 plus 111. After it come y90 and y900..y909, then y91 and so on, up to
     * y999.
     */
    public static final int y9 = 2131168079;

    public static final int y90 = 2131168080;

    public static final int y900 = 2131168081;

    public static final int y901 = 2131168082;

    public static final int y902 = 2131168083;

    public static final int y903 = 2131168084;

    public static final int y904 = 2131168085;

    public static final int y905 = 2131168086;

    public static final int y906 = 2131168087;

    public static final int y907 = 2131168088;

    public static final int y908 = 2131168089;

    public static final int y909 = 2131168090;

    public static final int y91 = 2131168091;

    public static final int y910 = 2131168092;

    public static final int y911 = 2131168093;

    public static final int y912 = 2131168094;

    public static final int y913 = 2131168095;

    public static final int y914 = 2131168096;

    public static final int y915 = 2131168097;

    public static final int y916 = 2131168098;

    public static final int y917 = 2131168099;

    public static final int y918 = 2131168100;

    public static final int y919 = 2131168101;

    public static final int y92 = 2131168102;

    public static final int y920 = 2131168103;

    public static final int y921 = 2131168104;

    public static final int y922 = 2131168105;

    public static final int y923 = 2131168106;

    public static final int y924 = 2131168107;

    public static final int y925 = 2131168108;

    public static final int y926 = 2131168109;

    public static final int y927 = 2131168110;

    public static final int y928 = 2131168111;

    public static final int y929 = 2131168112;

    public static final int y93 = 2131168113;

    public static final int y930 = 2131168114;

    public static final int y931 = 2131168115;

    public static final int y932 = 2131168116;

    public static final int y933 = 2131168117;

    public static final int y934 = 2131168118;

    public static final int y935 = 2131168119;

    public static final int y936 = 2131168120;

    public static final int y937 = 2131168121;

    public static final int y938 = 2131168122;

    public static final int y939 = 2131168123;

    public static final int y94 = 2131168124;

    public static final int y940 = 2131168125;

    public static final int y941 = 2131168126;

    public static final int y942 = 2131168127;

    public static final int y943 = 2131168128;

    public static final int y944 = 2131168129;

    public static final int y945 = 2131168130;

    public static final int y946 = 2131168131;

    public static final int y947 = 2131168132;

    public static final int y948 = 2131168133;

    public static final int y949 = 2131168134;

    public static final int y95 = 2131168135;

    public static final int y950 = 2131168136;

    public static final int y951 = 2131168137;

    public static final int y952 = 2131168138;

    public static final int y953 = 2131168139;

    public static final int y954 = 2131168140;

    public static final int y955 = 2131168141;

    public static final int y956 = 2131168142;

    public static final int y957 = 2131168143;

    public static final int y958 = 2131168144;

    public static final int y959 = 2131168145;

    public static final int y96 = 2131168146;

    public static final int y960 = 2131168147;

    public static final int y961 = 2131168148;

    public static final int y962 = 2131168149;

    public static final int y963 = 2131168150;

    public static final int y964 = 2131168151;

    public static final int y965 = 2131168152;

    public static final int y966 = 2131168153;

    public static final int y967 = 2131168154;

    public static final int y968 = 2131168155;

    public static final int y969 = 2131168156;

    public static final int y97 = 2131168157;

    public static final int y970 = 2131168158;

    public static final int y971 = 2131168159;

    public static final int y972 = 2131168160;

    public static final int y973 = 2131168161;

    public static final int y974 = 2131168162;

    public static final int y975 = 2131168163;

    public static final int y976 = 2131168164;

    public static final int y977 = 2131168165;

    public static final int y978 = 2131168166;

    public static final int y979 = 2131168167;

    public static final int y98 = 2131168168;

    public static final int y980 = 2131168169;

    public static final int y981 = 2131168170;

    public static final int y982 = 2131168171;

    public static final int y983 = 2131168172;

    public static final int y984 = 2131168173;

    public static final int y985 = 2131168174;

    public static final int y986 = 2131168175;

    public static final int y987 = 2131168176;

    public static final int y988 = 2131168177;

    public static final int y989 = 2131168178;

    public static final int y99 = 2131168179;

    public static final int y990 = 2131168180;

    public static final int y991 = 2131168181;

    public static final int y992 = 2131168182;

    public static final int y993 = 2131168183;

    public static final int y994 = 2131168184;

    public static final int y995 = 2131168185;

    public static final int y996 = 2131168186;

    public static final int y997 = 2131168187;

    public static final int y998 = 2131168188;

    /**
     * Last constant and the highest value, 2131168189, which is y9 plus 110. It stays below
     * Integer.MAX_VALUE (2147483647), so every value in the class is a positive int with no
     * overflow. A new constant appended after this line would also need a name that sorts after
     * "y999" to keep declarations in string order.
     */
    public static final int y999 = 2131168189;
}
