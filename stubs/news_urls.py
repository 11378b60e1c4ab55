"""Stub replies for the news reader and the URL navigation (request codes 2|3, 20001, 20002,
20003 and 108), built from data/news.json, data/urls.json and the posted sites. server.py calls reply(code, body)
with the request's JSON body (a dict, or None) and sends back the dict it returns; None means the
code is not one of these."""
import json
import os

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")


def _load(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


def _rows(news, body, newer):
    """The channel's rows newer (refresh) or older (more) than body's ts, newest first."""
    ts = int(body.get("ts") or 0)
    rows = [i for i in news["items"] if i["category"] == str(body.get("category"))
            and (int(i["ts"]) > ts if newer else ts == 0 or int(i["ts"]) < ts)]
    rows.sort(key=lambda i: -int(i["ts"]))
    return rows[:int(body.get("rows") or 15)]


def reply(code, body):
    body = body or {}
    if code in (2, 3):
        return _load("news.json")["columns"]
    if code == 20001:
        news = _load("news.json")
        rows = _rows(news, body, True)
        focus = [i for i in news["focus"] if i["category"] == str(body.get("category"))]
        return {"lists": rows or "false", "focus": focus or "false"}
    if code == 20002:
        rows = _rows(_load("news.json"), body, False)
        return {"lists": rows or "false"}
    if code == 20003:
        news = _load("news.json")
        for i in news["items"] + news["focus"]:
            if i["nid"] == body.get("nid"):
                return {"nid": i["nid"], "contents": i["contents"]}
        return {"nid": body.get("nid"), "contents": ""}
    if code == 108:
        # The sites the app holds come back as they are; a new user (none posted) gets the defaults.
        posted = [s for s in body.get("data") or [] if isinstance(s, dict) and s.get("name") and s.get("url")]
        return {"list": posted} if posted else _load("urls.json")
    return None
