-- The school server stand-in's tables. Column names are the JSON keys that the app's models read.
CREATE TABLE branch (
    schid VARCHAR(20) PRIMARY KEY,
    branchid VARCHAR(20) NOT NULL,
    name VARCHAR(100) NOT NULL,
    schName VARCHAR(100) NOT NULL,
    schLogo VARCHAR(200) NOT NULL,
    country VARCHAR(40) NOT NULL,
    email VARCHAR(100) NOT NULL,
    permission VARCHAR(1000) NOT NULL,
    timeTable VARCHAR(20) NOT NULL,
    online_fee VARCHAR(10) NOT NULL,
    paytm_marchent_key VARCHAR(40) NOT NULL,
    paytm_mid VARCHAR(40) NOT NULL
);
CREATE TABLE student (
    id VARCHAR(20) PRIMARY KEY,
    schid VARCHAR(20) NOT NULL REFERENCES branch (schid),
    name VARCHAR(100) NOT NULL,
    phone VARCHAR(20) NOT NULL
);
CREATE TABLE staff (
    id VARCHAR(20) PRIMARY KEY,
    schid VARCHAR(20) NOT NULL REFERENCES branch (schid),
    name VARCHAR(100) NOT NULL,
    mobile VARCHAR(20) NOT NULL,
    usertype VARCHAR(10) NOT NULL
);
CREATE TABLE otp (
    mobile VARCHAR(20) NOT NULL,
    schid VARCHAR(20) NOT NULL,
    code VARCHAR(10) NOT NULL,
    PRIMARY KEY (mobile, schid)
);
