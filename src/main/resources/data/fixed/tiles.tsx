<?xml version="1.0" encoding="UTF-8"?>
<tileset name="tiles" tilewidth="32" tileheight="32" tilecount="80" columns="8">
 <image source="tiles.png" width="256" height="320"/>
 <tile id="56"><properties><property name="gitleft" value="gitleft"/></properties></tile>
 <tile id="57"><properties><property name="gitright" value="gitright"/></properties></tile>
 <tile id="58"><properties><property name="platform" value="h2"/></properties></tile>
 <tile id="59"><properties><property name="platform" value="h3"/></properties></tile>
 <tile id="60"><properties><property name="platform" value="h4"/></properties></tile>
 <tile id="61"><properties><property name="platform" value="h5"/></properties></tile>
 <tile id="62"><properties><property name="platform" value="v2"/></properties></tile>
 <tile id="63"><properties><property name="platform" value="v3"/></properties></tile>
 <tile id="64"><properties><property name="platform" value="v4"/></properties></tile>
 <tile id="65"><properties><property name="platform" value="v5"/></properties></tile>
 <tile id="66"><properties><property name="platform" value="square"/></properties></tile>
 <tile id="67"><properties><property name="bomb" value="bomb"/></properties></tile>
 <tile id="68"><properties><property name="square" value="red"/></properties></tile>
 <tile id="69"><properties><property name="square" value="green"/></properties></tile>
 <tile id="70"><properties><property name="square" value="orange"/></properties></tile>
 <tile id="71"><properties><property name="square" value="purple"/></properties></tile>
 <tile id="72"><properties><property name="door" value="red"/></properties></tile>
 <tile id="73"><properties><property name="door" value="blue"/></properties></tile>
 <tile id="74"><properties><property name="door" value="green"/></properties></tile>
 <tile id="75"><properties><property name="door" value="purple"/></properties></tile>
 <tile id="76"><properties><property name="gitmuncher" value="left"/></properties></tile>
 <tile id="77"><properties><property name="gitmuncher" value="right"/></properties></tile>
 <tile id="78"><properties><property name="gitmuncher" value="up"/></properties></tile>
 <tile id="79"><properties><property name="gitmuncher" value="down"/></properties></tile>
</tileset>
